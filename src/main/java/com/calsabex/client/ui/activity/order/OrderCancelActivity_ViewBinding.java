/*
 * Binds the cancel screen's five views by id, and ButterKnife throws if any is missing.
 * OrderCancelActivity uses these fields in initView without looking them up itself.
 */
package com.calsabex.client.ui.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;

public class OrderCancelActivity_ViewBinding implements Unbinder {

    @UiThread
    public OrderCancelActivity_ViewBinding(OrderCancelActivity target, View source) {
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.mEditText, "field 'mEditText'", EditText.class);
        target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.remarkLL = Utils.findRequiredViewAsType(source, R.id.remark_ll, "field 'remarkLL'", LinearLayout.class);
    }

    /**
     * Does nothing, so the fields stay set after unbinding.
     */
    @Override
    public void unbind() {

    }
}
