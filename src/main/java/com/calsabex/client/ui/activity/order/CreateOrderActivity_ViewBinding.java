/*
 * Binds CreateOrderActivity's view fields from the inflated layout by resource id and routes
 * create_btn clicks to target.onClick. Each findRequired call throws if the id is missing from
 * source, with the quoted field description in the message. castView also checks that the view has
 * the expected type.
 */
package com.calsabex.client.ui.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsabex.client.R;

public class CreateOrderActivity_ViewBinding implements Unbinder {
  @UiThread
  public CreateOrderActivity_ViewBinding(CreateOrderActivity target, View source) {
    target.root_ly = Utils.findRequiredViewAsType(source, R.id.root_ly, "field 'root_ly'", LinearLayout.class);
    target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
    target.companyName_et = Utils.findRequiredViewAsType(source, R.id.companyName_et, "field 'companyName_et'", EditText.class);
    target.order_amount_tv = Utils.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'order_amount_tv'", TextView.class);
    target.receiveMailbox_et = Utils.findRequiredViewAsType(source, R.id.receiveMailbox_et, "field 'receiveMailbox_et'", EditText.class);
    target.department_et = Utils.findRequiredViewAsType(source, R.id.department_et, "field 'department_et'", EditText.class);
    target.vehicleUser_et = Utils.findRequiredViewAsType(source, R.id.vehicleUser_et, "field 'vehicleUser_et'", EditText.class);
    target.taxpayerIdentifier_et = Utils.findRequiredViewAsType(source, R.id.taxpayerIdentifier_et, "field 'taxpayerIdentifier_et'", EditText.class);
    View view;
    // create_btn is fetched as a plain View first, so the same object can both fill the field and
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.create_btn, "field 'create_btn' and method 'onClick'");
    target.create_btn = Utils.castView(view, R.id.create_btn, "field 'create_btn'", TextView.class);
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has re-enabled
    // it after the previous one. A fast double tap on create_btn therefore does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.description_tv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'description_tv'", TextView.class);
  }

  /**
   * Does nothing, so the target's fields stay set after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
