/*
 * Connects a LogisticsInfoActivity layout to the activity's fields. Each required view is looked
 * up by id in the given root view and cast to the field's type, and ButterKnife throws if any id
 * is missing. The back image also gets a debounced click listener that forwards to the activity's
 * onViewClicked. Because every lookup reads from source, the layout must already be inflated when
 * the constructor runs.
 */
package com.calsabex.client.ui.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsabex.client.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LogisticsInfoActivity_ViewBinding implements Unbinder {

    @UiThread
    public LogisticsInfoActivity_ViewBinding(final LogisticsInfoActivity target, View source) {
        View view;
        // The view is looked up without a type first so that the same reference can be cast into
        // mLeftImg and also receive the click listener. The description string only feeds the
        // error message thrown when the id is absent.
        view = Utils.findRequiredView(source, R.id.left_img, "field 'mLeftImg' and method 'onViewClicked'");
        target.mLeftImg = Utils.castView(view, R.id.left_img, "field 'mLeftImg'", ImageView.class);
        // ButterKnife's debouncing listener drops clicks that arrive before the previous one has
        // been handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });

        target.mLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftText'", TextView.class);
        target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
        target.mRightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'mRightText'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", LinearLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
        target.mBlackImage = Utils.findRequiredViewAsType(source, R.id.blackImage, "field 'mBlackImage'", ImageView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    /**
     * Does nothing, so the activity's fields and the click listener stay set after unbinding.
     */
    @Override
    public void unbind() {

    }
}
