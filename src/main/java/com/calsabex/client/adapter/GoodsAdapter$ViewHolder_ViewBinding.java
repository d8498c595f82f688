/*
 * Fills GoodsAdapter.ViewHolder's good_name field with the TextView whose id is good_name.
 * ButterKnife.bind in that holder's constructor finds this class by its name. unbind leaves the
 * field set.
 */
package com.calsabex.client.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;

public class GoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public GoodsAdapter$ViewHolder_ViewBinding(GoodsAdapter.ViewHolder target, View source) {
    target.good_name = Utils.findRequiredViewAsType(source, R.id.good_name, "field 'good_name'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
