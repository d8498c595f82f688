package com.calsabex.client.ui.activity.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;

/**
 * Binds the title, list and summary text into the activity. initView reads title_name and, through
 * setUpList, history_detail_list, so these must be set before it runs.
 */
public class OrderHistoryDetailActivity_ViewBinding implements Unbinder {
    @UiThread
    public OrderHistoryDetailActivity_ViewBinding(OrderHistoryDetailActivity target, View source) {
        target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
        target.history_detail_list = Utils.findRequiredViewAsType(source, R.id.history_detail_list, "field 'history_detail_list'", RecyclerView.class);
        target.order_msg_tv = Utils.findRequiredViewAsType(source, R.id.order_msg_tv, "field 'order_msg_tv'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
