/*
 * Finds the title, list, refresh layout and empty-state image in the inflated view and stores each
 * one in the activity's package-private field of that name. Each lookup passes the field's name
 * for the error raised when its view is missing. initView and bindBackButton use these fields, so
 * they have to be assigned first. unbind clears nothing.
 */
package com.calsabex.client.ui.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderListActivity_ViewBinding implements Unbinder {
    @UiThread
    public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
        target.titleName=Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.mListView=Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
        target.mRefreshLayout= Utils.findRequiredViewAsType(source,R.id.mRefreshLayout,"field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.blackImage=Utils.findRequiredViewAsType(source,R.id.blackImage,"field 'blackImage'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
