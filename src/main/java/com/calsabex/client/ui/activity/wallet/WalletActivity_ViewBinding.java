/*
 * Fills the @BindView fields of a WalletActivity from a root view: the constructor finds each of
 * nine views by id, casts it to the declared type and assigns it straight to the target's
 * package-visible field. A missing id or a wrong view type makes the lookup throw with the field
 * name in its message, so the layout must contain every id listed here.
 */
package com.calsabex.client.ui.activity.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;
import com.calsabex.client.widget.ListViewForScrollView;

public class WalletActivity_ViewBinding implements Unbinder {
  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.leftImg = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'leftImg'", ImageView.class);
    target.totalBalance = Utils.findRequiredViewAsType(source, R.id.totalBalance, "field 'totalBalance'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.cashBackBalance = Utils.findRequiredViewAsType(source, R.id.cashBackBalance, "field 'cashBackBalance'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListViewForScrollView.class);
    target.recharge_notice = Utils.findRequiredViewAsType(source, R.id.recharge_notice, "field 'recharge_notice'", TextView.class);
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", RelativeLayout.class);
  }

  /**
   * Does nothing, so the target keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
