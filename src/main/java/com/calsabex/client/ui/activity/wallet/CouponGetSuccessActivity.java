/*
 * Confirms that a coupon was received and offers three ways out: going back, viewing the coupon
 * list, or returning to the main screen. All of them go through onViewClicked, which its binding
 * class wires.
 */
package com.calsabex.client.ui.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.ui.activity.main.MainActivity;
import com.calsabex.client.util.UserManager;

/**
 * @describe 优惠券领取成功
 */

public class CouponGetSuccessActivity extends BaseActivity {
    TextView mTitleName;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mTitleName.setText("领取成功");
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_coupon_get_success;
    }

    /**
     * Clicks on title_name also arrive here, but they match no case and do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.btn_look_over:
                // Marks the coupon as received through UserManager before opening the coupon list;
                // this screen is then finished, so going back from the list skips it.
                UserManager.getInstance().markCouponReceived();
                openActivity(MyDiscountActivity.class);
                finish();
                break;
            case R.id.btn_return:
                // Unlike the other branches, this one leaves this screen open beneath
                // MainActivity.
                openActivity(MainActivity.class);
                break;
        }
    }

}
