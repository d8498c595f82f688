/*
 * Shows the user-side recharge agreement page from its layout and closes it when the back image is
 * tapped.
 */
package com.calsabex.client.ui.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;

/**
 * 类描述：充值协议页。
 */
public class RechargeAgreementActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleName;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        titleName = findViewById(R.id.title_name);
        titleName.setText("用户端充值协议");
    }


    @Override
    public void bindBackButton() {
        // The base class binding runs first, then the back image gets this activity as its
        // listener, and onClick matches it by id.
        super.bindBackButton();
        findViewById(R.id.left_img).setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_recharge_agreement;
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.left_img)
            finish();
    }

}
