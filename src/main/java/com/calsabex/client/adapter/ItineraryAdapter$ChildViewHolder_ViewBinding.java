/*
 * Fills the seven view fields of ItineraryAdapter.ChildViewHolder from an itinerary child row,
 * matching each field to the view id of the same name. ButterKnife.bind in the holder's
 * constructor finds this class by its name.
 */
package com.calsabex.client.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;

public class ItineraryAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  /**
   * Each lookup throws an exception naming the field if the row has no view with that id or the
   * view has another type, so the layout must keep all seven ids. unbind clears nothing.
   */
  @UiThread
  public ItineraryAdapter$ChildViewHolder_ViewBinding(ItineraryAdapter.ChildViewHolder target,
      View source) {
    target.contentParentLL = Utils.findRequiredViewAsType(source, R.id.contentParentLL, "field 'contentParentLL'", LinearLayout.class);
    target.order_time = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'order_time'", TextView.class);
    target.destAddr = Utils.findRequiredViewAsType(source, R.id.destAddr, "field 'destAddr'", TextView.class);
    target.fromAddr = Utils.findRequiredViewAsType(source, R.id.fromAddr, "field 'fromAddr'", TextView.class);
    target.car_type = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'car_type'", ImageView.class);
    target.price_tv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'price_tv'", TextView.class);
    target.order_cb = Utils.findRequiredViewAsType(source, R.id.order_cb, "field 'order_cb'", CheckBox.class);
  }

  @Override
  public void unbind() {
  }
}
