/*
 * Fills OrderHistoryActivity's list and title fields by id from source, throwing if either id is
 * missing or has the wrong class.
 */
package com.calsabex.client.ui.activity.order;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;

public class OrderHistoryActivity_ViewBinding implements Unbinder {

    /**
     * Must run on the main thread, after the layout is inflated.
     */
    @UiThread
    public OrderHistoryActivity_ViewBinding(OrderHistoryActivity target, View source) {
        target.history_list = Utils.findRequiredViewAsType(source  , R.id.history_list, "field 'history_list'", ListView.class);
        target.title_name = Utils.findRequiredViewAsType(source  , R.id.title_name, "field 'title_name'", TextView.class);
    }

    /**
     * Empty, so the fields stay assigned after unbinding.
     */
    @Override
    public void unbind() {
    }
}
