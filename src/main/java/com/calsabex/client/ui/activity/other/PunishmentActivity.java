package com.calsabex.client.ui.activity.other;

import android.view.View;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**规则说明*/
@ContentView(R.layout.activity_punishment)
public class PunishmentActivity extends BaseActivity {
   @ViewInject(R.id.title_name) private TextView titleText;

    @Event(value = {R.id.left_img})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
        }
    }

    /**
     * Only the title is set. Everything else on this screen comes from the layout.
     */
    @Override
    public void initData() {
        titleText.setText("规则解读");
    }
}
