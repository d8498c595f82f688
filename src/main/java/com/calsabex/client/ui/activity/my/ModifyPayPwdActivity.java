/*
 * Sets the pay password for the first time. confirm_btn reads the six-digit input, encodes it with
 * PasswordEncoder and sends it to AuthPresenter.verifyAuth, together with the user id from
 * ImSession and an encoded fixed literal as the second argument. On success, onBooleanSaved
 * reloads the cached User object from preferences, sets its payPwd field to a fixed marker string,
 * saves it back and closes the screen.
 */
package com.calsabex.client.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.UserBean;
import com.calsabex.client.ui.activity.my.contract.SettingCallback;
import com.calsabex.client.ui.activity.my.presenter.AuthPresenter;
import com.calsabex.client.util.PasswordEncoder;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.widget.PasswordInputView;

public class ModifyPayPwdActivity extends BaseActivity<AuthPresenter> implements SettingCallback, View.OnClickListener {
    private TextView titleView;
    private PasswordInputView passwordInput;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new AuthPresenter();
        presenter.attachView(this);
        titleView = findViewById(R.id.title_name);
        passwordInput = findViewById(R.id.passwordInputView);
        titleView.setText("设置支付密码");
    }

    @Override
    public void onBooleanSaved(AppBean appBean) {

        if (appBean.isSuccess()) {
            // Updates the same "User" entry that LoginPwdActivity.saveUserInfo writes, changing
            // only payPwd.
            UserBean userBean = PrefsHelper.getObject(this.context, "User", UserBean.class);
            userBean.setPayPwd("hasPayPwd");
            PrefsHelper.saveObject(this.context, "User", userBean);
            showToast(appBean.getMessage());
            finish();
        } else {
            showToast(appBean.getMessage());
        }
    }


    @Override
    public void bindBackButton() {
        findViewById(R.id.left_img).setOnClickListener(this);
        findViewById(R.id.confirm_btn).setOnClickListener(this);

    }

    @Override
    public Object getLayout() {
        return R.layout.activity_modify_pay_pwd;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                this.finish();
                break;
            case R.id.confirm_btn:
                try {
                    // phoneNumber holds the typed pay password here. An empty value, or one under
                    // six trimmed characters, is rejected before encoding.
                    String phoneNumber = passwordInput.getText().toString().trim();
                    if (StringUtils.isEmpty(phoneNumber) || phoneNumber.length() < 6) {
                        showToast("请输入6位数密码");
                        return;
                    }
                    String newPwd = PasswordEncoder.encode(phoneNumber);
                    presenter.verifyAuth(ImSession.getUserId(), PasswordEncoder.encode("xxxxxx"), newPwd);
                } catch (Exception e) {
                    // Encoding failures are printed and swallowed, leaving the screen open with no
                    // message.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
