/*
 * Entry screen for password settings. On each onResume it asks NotifyPresenter.loadNotifySwitch
 * for the session user's state. The boolean reply in onBooleanResult records whether a payment
 * password exists and updates the two labels. The payment row then opens ModifyPayPwdsActivity
 * (enter the current payment password) when one exists, or ModifyPayPwdActivity otherwise. The
 * login-password row always opens ModifyPwdActivity.
 */
package com.calsabex.client.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.my.contract.ToggleCallback;
import com.calsabex.client.ui.activity.my.presenter.NotifyPresenter;

/**
 * 密码设置
 *
 */
public class PasswordSettingActivity extends BaseActivity<NotifyPresenter> implements ToggleCallback, View.OnClickListener {

    private TextView titleName;
    private TextView settingPwdText, tvUpdate;

    /**
     * Stays false until a successful reply says otherwise. Before that, or after a failed reply,
     * the payment row leads to the setup screen.
     */
    private boolean paymentSet = false;  // 是否设置支付密码


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new NotifyPresenter();
        presenter.attachView(this);


        titleName = findViewById(R.id.title_name);
        settingPwdText = findViewById(R.id.setting_pwd);
        tvUpdate = findViewById(R.id.tv_update);

        titleName.setText("密码设置");

    }

    @Override
    public void bindBackButton() {
        findViewById(R.id.left_img).setOnClickListener(this);
        findViewById(R.id.payment_code).setOnClickListener(this);
        findViewById(R.id.password_modify).setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_password_setting;
    }


    @Override
    public void onBooleanResult(AppBean<Boolean> success) {
        // Failed replies are ignored, so paymentSet and the labels keep their previous values.
        if (success.isSuccess()) {
            paymentSet = success.getContent();
            if (paymentSet) {
                // When a payment password exists, the status text is blanked and the action label
                // changes to modify.
                settingPwdText.setText("");
                tvUpdate.setText("修改支付密码");
            } else {
                settingPwdText.setText("未设置");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Left null for the back case, which only finishes and never starts i.
        Intent i = null;
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.payment_code:
                if (paymentSet) {
                    i = new Intent(this, ModifyPayPwdsActivity.class);
                } else {
                    // 未设置过支付密码，需重新设置
                    i = new Intent(this, ModifyPayPwdActivity.class);
                }
                startActivity(i);
                break;
            case R.id.password_modify:
                i = new Intent(this, ModifyPwdActivity.class);
                startActivity(i);
                break;
        }
    }

    @Override
    protected void onResume() {
        // Running the query here rather than in initView refreshes the state each time the screen
        // returns to the front. For example, after the user sets a payment password, the next tap
        // routes to the modify flow.
        super.onResume();
        presenter.loadNotifySwitch(ImSession.getUserId());
    }
}
