/*
 * Success screen shown after an itinerary document is created, offering three exits. onClick maps
 * each bound view id to a route. left goes to MainActivity without finishing this screen. The
 * history and create-again buttons first close the earlier ItineraryActivity through its static
 * instance, then open their target and finish this screen.
 */
package com.calsabex.client.ui.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.ui.activity.main.MainActivity;

/**
 * 生成行程单成功
 */
public class CreateSuccessActivity extends BaseActivity {

    ImageView left;
    TextView title_name;
    TextView check_history_tv;
    TextView create_order_tv;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        title_name.setText("生成成功");
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_create_success;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.left) {
            openActivity(MainActivity.class);

        }
        else if (view.getId() == R.id.check_history_tv) {
            // Closes ItineraryActivity.instance when that activity's initView has set it.
            if (ItineraryActivity.instance != null) ItineraryActivity.instance.finish();

            openActivity(OrderHistoryActivity.class);
            finish();
        }

        else if (view.getId() == R.id.create_order_tv) {
            //关闭上一级界面  ItineraryActivity
            if (ItineraryActivity.instance != null) ItineraryActivity.instance.finish();
            // A fresh ItineraryActivity is started, so its selection counters and id set begin
            // empty instead of carrying over from the finished one.
            openActivity(ItineraryActivity.class);
            finish();

        }

    }
}
