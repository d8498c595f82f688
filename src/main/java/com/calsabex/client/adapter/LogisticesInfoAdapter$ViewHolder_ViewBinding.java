/*
 * Fills the seven fields of LogisticesInfoAdapter.ViewHolder from a logistics row, using the view
 * ids of the same names. ButterKnife.bind in the holder's constructor finds this class by its
 * name.
 */
package com.calsabex.client.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;

public class LogisticesInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public LogisticesInfoAdapter$ViewHolder_ViewBinding(LogisticesInfoAdapter.ViewHolder target,
      View source) {
    target.logistics_time = Utils.findRequiredViewAsType(source, R.id.logistics_time, "field 'logistics_time'", TextView.class);
    target.logistics_date = Utils.findRequiredViewAsType(source, R.id.logistics_date, "field 'logistics_date'", TextView.class);
    target.logistics_status_name = Utils.findRequiredViewAsType(source, R.id.logistics_status_name, "field 'logistics_status_name'", TextView.class);
    target.logistics_arrive_addr = Utils.findRequiredViewAsType(source, R.id.logistics_arrive_addr, "field 'logistics_arrive_addr'", TextView.class);
    // up_line and down_line are looked up as plain Views with no type check, since the adapter
    // only sets their visibility and background. A missing id still throws an exception naming the
    // field.
    target.up_line = Utils.findRequiredView(source, R.id.up_line, "field 'up_line'");
    target.down_line = Utils.findRequiredView(source, R.id.down_line, "field 'down_line'");
    target.dot_img = Utils.findRequiredViewAsType(source, R.id.dot_img, "field 'dot_img'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
