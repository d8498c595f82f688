/*
 * Fills MyOrderActivity's view fields from the inflated layout by id, and ButterKnife throws if
 * any id is missing. All four tab texts and all four underline views are required, because
 * MyOrderActivity recolors every one of them on each page selection.
 */
package com.calsabex.client.ui.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;
import com.calsabex.client.widget.NoPreloadViewPager;

public class MyOrderActivity_ViewBinding implements Unbinder {

    @UiThread
    public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.backImg = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'backImg'", ImageView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.object_select_viewpager, "field 'mViewPager'", NoPreloadViewPager.class);
        target.allText = Utils.findRequiredViewAsType(source, R.id.allText, "field 'allText'", TextView.class);
        target.underwayText = Utils.findRequiredViewAsType(source, R.id.underwayText, "field 'underwayText'", TextView.class);
        target.signText = Utils.findRequiredViewAsType(source, R.id.signText, "field 'signText'", TextView.class);
        target.otherText = Utils.findRequiredViewAsType(source, R.id.otherText, "field 'otherText'", TextView.class);
        // The underlines are bound as plain View because the activity only sets their background
        // color.
        target.underwayLine = Utils.findRequiredView(source, R.id.underwayLine, "field 'underwayLine'");
        target.signLine = Utils.findRequiredView(source, R.id.signLine, "field 'signLine'");
        target.otherLine = Utils.findRequiredView(source, R.id.otherLine, "field 'otherLine'");
        target.allLine = Utils.findRequiredView(source, R.id.allLine, "field 'allLine'");
        target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
        target.nav_ll = Utils.findRequiredViewAsType(source, R.id.nav_ll, "field 'nav_ll'", LinearLayout.class);
    }

    /**
     * Does nothing, so the bound fields keep their references after unbinding.
     */
    @Override
    public void unbind() {

    }
}
