/*
 * Fills WalletCouponAdapter.ViewHolder with the amount text, cash-back text and root layout of a
 * recharge cell, looked up by id; a missing or mistyped view throws with the field name, and
 * unbind releases nothing.
 */
package com.calsabex.client.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;

public class WalletCouponAdapter$ViewHolder_ViewBinding implements Unbinder {
	@UiThread
	public WalletCouponAdapter$ViewHolder_ViewBinding(WalletCouponAdapter.ViewHolder target, View source) {
		target.rechargeBalance = Utils.findRequiredViewAsType(source, R.id.recharge_balance, "field 'rechargeBalance'", TextView.class);
		target.backBalance = Utils.findRequiredViewAsType(source, R.id.back_balance, "field 'backBalance'", TextView.class);
		target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
	}
}
