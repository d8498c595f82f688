/*
 * Rules screen whose only logic is setting the title text and closing when the back arrow is
 * tapped.
 */
package com.calsabex.client.ui.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**规则说明*/
@ContentView(R.layout.activity_punishment)
public class PunishmentActivity extends BaseActivity {
   @ViewInject(R.id.title_name) private TextView titleText;

    @Event(value = {R.id.left_img})
    private void click(View view) {
        // left_img is the only bound view, so this switch has a single case.
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_punishment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // titleText is null until this xUtils injection runs, and initData writes to it.
        x.view().inject(this, getWindow().getDecorView());
    }

    @Override
    public void initData() {
        titleText.setText("规则解读");
    }
}
