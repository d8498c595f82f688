/*
 * Sets a MsgListAdapter$ViewHolder's good_name to the TextView with id good_name under the given
 * view. It throws an exception naming the field if that view is absent or is not a TextView.
 * unbind clears nothing.
 */
package com.calsabex.client.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;

public class MsgListAdapter$ViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public MsgListAdapter$ViewHolder_ViewBinding(MsgListAdapter$ViewHolder viewHolder, View view) {
        viewHolder.good_name = Utils.findRequiredViewAsType(view, R.id.good_name, "field 'good_name'", TextView.class);
    }

    @Override
    public void unbind() {

    }


}
