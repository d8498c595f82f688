/*
 * Referral-reward screen that sets its title, shows the back arrow and finishes when that arrow is
 * tapped.
 */
package com.calsabex.client.ui.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**推荐有奖*/
@ContentView(R.layout.activity_recommend_award)
public class RecommendAwardActivity extends BaseActivity {
    @ViewInject(R.id.title_name) private TextView titleText;
    @ViewInject(R.id.left_img) private ImageView backImg;

    @Event(value = {R.id.left_img})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_recommend_award;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        x.view().inject(this, getWindow().getDecorView());
    }

    @Override
    public void initData() {
        titleText.setText("推荐有奖");
        // Forces the back arrow to be visible whatever visibility the layout gives it, so the user
        // can leave through left_img.
        backImg.setVisibility(View.VISIBLE);
    }
}
