/*
 * Shows the withdrawal application screen. After xUtils injection it only sets the title, and the
 * back image closes the activity.
 */
package com.calsabex.client.ui.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_apply_money)
public class ApplyMoneyActivity extends BaseActivity {
    @ViewInject(R.id.title_name)
    private TextView titleText;

    @Override
    public Object getLayout() {
        return R.layout.activity_apply_money;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Injection must come before initView(), which writes to the injected title view.
        x.view().inject(this, getWindow().getDecorView());
        initView();
    }

    public void initView() {
        titleText.setText("申请提现");
    }

    @Event({R.id.left_img})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
        }
    }
}
