/*
 * Finds each widget of the earnings record screen inside the given root view and stores it in the
 * matching field of an EarningsRecordActivity. The constructor does all the work in one pass, so
 * every field is set once it returns. unbind is empty, so the fields keep their views afterwards.
 */
package com.calsabex.client.ui.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EarningsRecordActivity_ViewBinding implements Unbinder {

    @UiThread
    public EarningsRecordActivity_ViewBinding(EarningsRecordActivity target, View source) {
        // Each typed lookup fails with an error naming the quoted field if source has no view with
        // that id or the view is not of the given class.
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        // The field name and the id differ here: backImg is bound to the left_img view.
        target.backImg = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'backImg'", ImageView.class);
        target.mSearchLL = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'mSearchLL'", LinearLayout.class);
        target.mFiltrateText = Utils.findRequiredViewAsType(source, R.id.filtrate_text, "field 'mFiltrateText'", TextView.class);
        target.mFiltrateArrow = Utils.findRequiredViewAsType(source, R.id.filtrate_arrow, "field 'mFiltrateArrow'", ImageView.class);
        target.mTimeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'mTimeText'", TextView.class);
        target.mTimeArrow = Utils.findRequiredViewAsType(source, R.id.time_arrow, "field 'mTimeArrow'", ImageView.class);
        target.mFiltrateLL = Utils.findRequiredViewAsType(source, R.id.filtrate_ll, "field 'mFiltrateLL'", LinearLayout.class);
        target.mTimeLL = Utils.findRequiredViewAsType(source, R.id.time_ll, "field 'mTimeLL'", LinearLayout.class);
        // This lookup has no type argument, so mMaskimgView is held only as a plain View.
        target.mMaskimgView = Utils.findRequiredView(source, R.id.maskimg_view, "field 'mMaskimgView'");
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    /**
     * Nothing is cleared here, so the target keeps references to its views after unbind is called.
     */
    @Override
    public void unbind() {
    }
}
