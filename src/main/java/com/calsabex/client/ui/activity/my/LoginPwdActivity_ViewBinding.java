/*
 * Connects LoginPwdActivity's fields and clicks to its layout. The constructor looks up each view
 * by id in source, casts it into the matching target field, and gives seven views a debouncing
 * click listener that forwards to target.onViewClicked. Lookups use the required variants, so a
 * missing id or a view of the wrong type fails with an exception, and the description string names
 * the field or method involved.
 */
package com.calsabex.client.ui.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsabex.client.R;
import com.calsabex.client.widget.ClearEditText;

public class LoginPwdActivity_ViewBinding implements Unbinder {

  @UiThread
  public LoginPwdActivity_ViewBinding(final LoginPwdActivity target,
                                      View source) {
    target.mTelphone = Utils.findRequiredViewAsType(source, R.id.telphone, "field 'mTelphone'", ClearEditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'mPassword'", EditText.class);
    // One local is reused for every view that needs both a field and a listener, so each listener
    // attaches to the view found just before it.
    View view;
    view = Utils.findRequiredView(source, R.id.icon_clear, "field 'mIconClear' and method 'onViewClicked'");
    target.mIconClear = Utils.castView(view, R.id.icon_clear, "field 'mIconClear'", ImageView.class);
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTogglePwd = Utils.findRequiredViewAsType(source, R.id.togglePwd, "field 'mTogglePwd'", ToggleButton.class);
    target.mCbLicense = Utils.findRequiredViewAsType(source, R.id.cb_license, "field 'mCbLicense'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onViewClicked'");
    target.left = Utils.castView(view, R.id.left, "field 'left'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last four views only receive listeners and are not stored on the target.
    view = Utils.findRequiredView(source, R.id.tv_license, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_verify_code_login, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind does nothing, so the target's fields and listeners stay set after it is called.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
