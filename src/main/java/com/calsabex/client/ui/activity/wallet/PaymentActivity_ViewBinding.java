/*
 * Looks up the view with id balance_unenough in source and stores it as a Button in
 * PaymentActivity's balance_unenough field; findRequiredViewAsType throws if it is missing or not
 * a Button. unbind clears nothing.
 */
package com.calsabex.client.ui.activity.wallet;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target, View source) {
    target.balance_unenough = Utils.findRequiredViewAsType(source, R.id.balance_unenough, "field 'balance_unenough'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
