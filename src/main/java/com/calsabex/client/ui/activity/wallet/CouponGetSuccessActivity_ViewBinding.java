/*
 * Binds a CouponGetSuccessActivity to its layout. title_name is looked up and cast into
 * mTitleName. It, left_img, btn_look_over and btn_return each get a debounced listener that passes
 * the clicked view to onViewClicked, which tells them apart by id. A missing view fails with the
 * quoted description.
 */
package com.calsabex.client.ui.activity.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsabex.client.R;

public class CouponGetSuccessActivity_ViewBinding implements Unbinder {
  @UiThread
  public CouponGetSuccessActivity_ViewBinding(final CouponGetSuccessActivity target, View source) {

    // title_name is both stored and made clickable, so one lookup serves the field and the
    // listener.
    View view = Utils.findRequiredView(source, R.id.title_name, "field 'mTitleName' and method 'onViewClicked'");
    target.mTitleName = Utils.castView(view, R.id.title_name, "field 'mTitleName'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View leftImg = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClicked'");
    leftImg.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The buttons are wired but not stored, since onViewClicked only needs their ids.
    View lookOverButton = Utils.findRequiredView(source, R.id.btn_look_over, "method 'onViewClicked'");
    lookOverButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View returnButton = Utils.findRequiredView(source, R.id.btn_return, "method 'onViewClicked'");
    returnButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The constructor keeps no references, so there is nothing to release.
  }
}
