/*
 * Assigns the two password toggles and the root layout of ResetPwdActivity by looking each one up
 * in the given source view.
 */
package com.calsabex.client.ui.activity.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
    @UiThread
    public ResetPwdActivity_ViewBinding(ResetPwdActivity target, View source) {
        // findRequiredViewAsType fails when an id is missing or the view has another type, so the
        // layout must hold all three ids with these view types.
        target.togglePwd = Utils.findRequiredViewAsType(source, R.id.togglePwd, "field 'togglePwd'", ToggleButton.class);
        target.toggle_confirm_pwd = Utils.findRequiredViewAsType(source, R.id.toggle_confirm_pwd, "field 'toggle_confirm_pwd'", ToggleButton.class);
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
    }

    // The bound views are not released here
    @Override
    public void unbind() {
    }
}
