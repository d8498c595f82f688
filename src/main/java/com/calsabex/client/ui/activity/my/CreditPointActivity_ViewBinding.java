/*
 * Wires the credit-point screen's views to a CreditPointActivity: the constructor looks up each
 * required view in source, stores three of them in the target's fields and sends clicks on five
 * views to the target's single onViewClicked handler. Every listener is a
 * DebouncingOnClickListener, so rapid repeated taps on these views are collapsed. The layout
 * holding these ids must already be in source, because each lookup is of a required view.
 */
package com.calsabex.client.ui.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsabex.client.R;

public class CreditPointActivity_ViewBinding implements Unbinder {

  @UiThread
  public CreditPointActivity_ViewBinding(CreditPointActivity target, View source) {

    target.point_text = Utils.findRequiredViewAsType(source, R.id.point_text,
        "field 'point_text'", TextView.class);
    // The sign-in image is both a field and a click target. It is looked up once as a plain View
    // and then cast, so the same reference receives the listener below.
    View view = Utils.findRequiredView(source, R.id.sign_in_img,
        "field 'mSignInImg' and method 'onViewClicked'");

    target.mSignInImg = Utils.castView(view, R.id.sign_in_img,
        "field 'mSignInImg'", ImageView.class);

    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View v) {

        target.onViewClicked(v);
      }
    });
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout,
        "field 'mRootLayout'", RelativeLayout.class);
    // The remaining four views are bound for clicks only, so onViewClicked must tell them apart by
    // the id of the View passed in.
    Utils.findRequiredView(source, R.id.left_img, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View v) {

        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.right_text,
        "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {

          @Override
          public void doClick(View v) {

            target.onViewClicked(v);
          }
        });
    Utils.findRequiredView(source, R.id.integral_record_rl,
        "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {

          @Override
          public void doClick(View v) {

            target.onViewClicked(v);
          }
        });
    Utils.findRequiredView(source, R.id.shopping_points, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View v) {

        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
