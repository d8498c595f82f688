/*
 * Looks up the `withdraw_deposit` view in the source view and stores it as a `TextView` in the
 * activity's package-private field. ButterKnife's `findRequiredViewAsType` throws if the view is
 * missing or has another type.
 */
package com.calsabex.client.ui.activity.my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;

public class RecommendEarningsActivity_ViewBinding implements Unbinder {
  @UiThread
  public RecommendEarningsActivity_ViewBinding(RecommendEarningsActivity target, View source) {
    target.mWithdrawDeposit = Utils.findRequiredViewAsType(source, R.id.withdraw_deposit, "field 'mWithdrawDeposit'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
