/*
 * Binds title_name and the three clickable views of CreateSuccessActivity and sends every click to
 * target.onClick, which tells them apart by view id. A missing id or a wrong view type makes the
 * constructor throw with the quoted field text.
 */
package com.calsabex.client.ui.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsabex.client.R;

public class CreateSuccessActivity_ViewBinding implements Unbinder {
  @UiThread
  public CreateSuccessActivity_ViewBinding(CreateSuccessActivity target, View source) {
    target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
    // view is reused for each clickable. It is looked up, cast into its field and given its
    // listener before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = Utils.castView(view, R.id.left, "field 'left'", ImageView.class);
    // Each listener is a DebouncingOnClickListener, so rapid repeated taps collapse into one
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_history_tv, "field 'check_history_tv' and method 'onClick'");
    target.check_history_tv = Utils.castView(view, R.id.check_history_tv, "field 'check_history_tv'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_order_tv, "field 'create_order_tv' and method 'onClick'");
    target.create_order_tv = Utils.castView(view, R.id.create_order_tv, "field 'create_order_tv'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Empty, so no state is cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
