/*
 * Shows a screen titled "检查更新" with a back image that closes it. After xUtils injection binds the
 * title view, the back view and the click handler, initView() sets the title and the back arrow.
 */
package com.calsabex.client.ui.activity.my;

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

@ContentView(R.layout.activity_check_update)
public class CheckUpdateActivity extends BaseActivity {

    @ViewInject(R.id.title_name)
    private TextView titleText;

    @ViewInject(R.id.left_img)
    private ImageView backImage;


    @Event(value = {R.id.left_img})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_check_update;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must run before initView(), because both injected view fields are null until then.
        x.view().inject(this, getWindow().getDecorView());
        initView();
    }

    public void initView() {
        titleText.setText("检查更新");
        // The back image gets the white arrow and is made visible, whatever state the layout gave
        // it.
        backImage.setImageResource(R.mipmap.arrow_left_white);
        backImage.setVisibility(View.VISIBLE);
    }
}
