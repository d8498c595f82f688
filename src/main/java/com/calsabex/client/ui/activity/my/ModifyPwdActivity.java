/*
 * Changes the login password. Three fields each have a toggle that shows or masks their text.
 * Tapping confirm validates the trimmed inputs, encodes the old and new passwords and sends them
 * with the session user id through ChangePhonePresenter.changePhone. The reply comes back in
 * onResult, which always toasts the server message. On success it logs out through UserManager,
 * opens LoginActivity and finishes this screen.
 */
package com.calsabex.client.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.my.contract.RecordSaveCallback;
import com.calsabex.client.ui.activity.my.presenter.ChangePhonePresenter;
import com.calsabex.client.util.FieldTextWatcher;
import com.calsabex.client.util.PasswordEncoder;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.util.UserManager;

public class ModifyPwdActivity extends BaseActivity<ChangePhonePresenter> implements RecordSaveCallback, View.OnClickListener {

    private TextView title;
    private EditText oldPwd, newPwd, confirmPwd;

    private ToggleButton togglePwd1, togglePwd2, togglePwd3;


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new ChangePhonePresenter();
        presenter.attachView(this);
        title = findViewById(R.id.title_name);
        oldPwd = findViewById(R.id.old_pwd);
        newPwd = findViewById(R.id.new_pwd);
        confirmPwd = findViewById(R.id.confirm_pwd);

        togglePwd1 = findViewById(R.id.togglePwd1);
        togglePwd2 = findViewById(R.id.togglePwd2);
        togglePwd3 = findViewById(R.id.togglePwd3);

        title.setText("设置新的登录密码");
    }

    @Override
    public void onResult(AppBean success) {
        // The message is shown for both outcomes; only a success continues to logout and
        // navigation.
        boolean flag = success.isSuccess();
        showToast(success.getMessage());
        if (flag) {
            // The local session is ended before LoginActivity opens, so the next screen starts
            // logged out and needs the new password.
            UserManager.getInstance().logout();
            startActivity(new Intent(ModifyPwdActivity.this, LoginActivity.class));
            finish();
        }
    }

    @Override
    public void bindBackButton() {
        super.bindBackButton();
        oldPwd.addTextChangedListener(new FieldTextWatcher(oldPwd));
        newPwd.addTextChangedListener(new FieldTextWatcher(newPwd));
        confirmPwd.addTextChangedListener(new FieldTextWatcher(confirmPwd));
        findViewById(R.id.left_img).setOnClickListener(this);
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        // The three toggles are each bound to their own field, so showing one password leaves the
        // other two masked.
        togglePwd1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // When checked, HideReturnsTransformationMethod displays the characters as typed.
                // When unchecked, PasswordTransformationMethod masks them again.
                oldPwd.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            }
        });
        togglePwd2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                newPwd.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            }
        });
        togglePwd3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                confirmPwd.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_modify_pwd;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                // Leaves without sending anything. Text typed so far is discarded with the
                // activity.
                finish();
                break;
            case R.id.confirm_btn:
                try {
                    // All three values are trimmed, so the length limits apply to the text without
                    // surrounding spaces.
                    String oldpwd = oldPwd.getText().toString().trim();
                    String sendPwd = newPwd.getText().toString().trim();
                    String confirmpwd = confirmPwd.getText().toString().trim();
                    // The checks run in a fixed order: old empty, old length, new empty, new
                    // length, confirm empty, confirm length, then match. The first failure shows a
                    // toast and returns. For example, a 5-character old password stops at the
                    // second check even when both new fields are blank.
                    if (StringUtils.isEmpty(oldpwd)) {
                        showToast("原密码不能为空");
                        return;
                    } else if (oldpwd.length() < 6 || oldpwd.length() > 16) {
                        ToastUtil.showShortToast(context, "密码为6-16个字符，字母、数字或特殊符号组成");
                        return;
                    } else if (StringUtils.isEmpty(sendPwd)) {
                        showToast("新密码不能为空");
                        return;
                    } else if (sendPwd.length() < 6 || sendPwd.length() > 16) {
                        ToastUtil.showShortToast(context, "密码为6-16个字符，字母、数字或特殊符号组成");
                        return;
                    } else if (StringUtils.isEmpty(confirmpwd)) {
                        showToast("确认密码不能为空");
                        return;
                    } else if (confirmpwd.length() < 6 || confirmpwd.length() > 16) {
                        ToastUtil.showShortToast(context, "密码为6-16个字符，字母、数字或特殊符号组成");
                        return;
                    } else if (!sendPwd.equals(confirmpwd)) {
                        showToast("新密码和确认密码不一致");
                        return;
                    }
                    // Only the encoded old and new passwords are sent; the confirmation value is
                    // used only locally. An exception from encoding is printed and nothing is
                    // shown to the user.
                    presenter.changePhone(ImSession.getUserId(), PasswordEncoder.encode(oldpwd), PasswordEncoder.encode(sendPwd));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
