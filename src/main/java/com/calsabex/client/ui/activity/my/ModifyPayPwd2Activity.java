/*
 * Second step of changing the pay password. The old password arrives as the OldPassWord intent
 * extra, and as soon as the six-digit input reaches length six the new value is sent to
 * UpdatePresenter.updateInfo, with both values run through PasswordEncoder. The result comes back
 * in onProfitLoaded, which on success finishes the earlier ModifyPayPwdsActivity through its
 * static instance and then closes this screen.
 */
package com.calsabex.client.ui.activity.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.my.contract.ProfitCallback;
import com.calsabex.client.ui.activity.my.presenter.UpdatePresenter;
import com.calsabex.client.util.PasswordEncoder;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.widget.PasswordInputView;

public class ModifyPayPwd2Activity extends BaseActivity<UpdatePresenter> implements ProfitCallback, View.OnClickListener {

    private TextView titleView;
    private PasswordInputView passwordInput;
    /**
     * Set once in initView from the intent extra and encoded alongside the new password on every
     * submit.
     */
    private String oldPassword;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new UpdatePresenter();
        presenter.attachView(this);
        titleView = findViewById(R.id.title_name);
        passwordInput = findViewById(R.id.passwordInputView);
        titleView.setText("修改支付密码");
        oldPassword = getIntent().getStringExtra("OldPassWord");
    }

    @Override
    public void onProfitLoaded(AppBean appBean) {

        if (appBean.isSuccess()) {
            showToast("修改成功");
            // Nulls the static reference after finishing it, so this check fails on any later
            // success.
            if (ModifyPayPwdsActivity.instance != null) {
                ModifyPayPwdsActivity.instance.finish();
                ModifyPayPwdsActivity.instance = null;
            }
            finish();
        } else {
            showToast(appBean.getMessage());
        }
    }

    @Override
    public void bindBackButton() {
        findViewById(R.id.left_img).setOnClickListener(this);

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submits each time the trimmed length becomes exactly six, so deleting a digit
                // and retyping it sends another request.
                String password = passwordInput.getText().toString().trim();
                if (password.length() == 6) {
                    changePayPwd(password);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_modify_pay_pwd2;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * 确认
     */
    private void changePayPwd(String payPassWorld) {
        try {
            // Rejects only a non-empty value shorter than six; the watcher always passes six
            // characters.
            if (StringUtils.isNotEmpty(payPassWorld) && payPassWorld.length() < 6) {
                showToast("请输入6位数密码");
                return;
            }
            String newPwd = PasswordEncoder.encode(payPassWorld);
            presenter.updateInfo(PasswordEncoder.encode(oldPassword), newPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
