/*
 * Shows the user's driver page: the back arrow finishes it, and tapping the driver row opens
 * ChauffeurDetailActivity without passing any extras.
 */
package com.calsabex.client.ui.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**我的司机*/
@ContentView(R.layout.activity_my_chauffeur)
public class MyChauffeurActivity extends BaseActivity {
   @ViewInject(R.id.title_name) private TextView titleText;

    @Event(value = {R.id.left_img, R.id.mychauffeur_layout})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.mychauffeur_layout:
                // This screen stays on the back stack, so finishing the detail screen returns
                // here.
                startActivity(new Intent(this, ChauffeurDetailActivity.class));
                break;
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_my_chauffeur;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // titleText stays null until this injection runs, and initData writes to it.
        x.view().inject(this, getWindow().getDecorView());
    }

    @Override
    public void initData() {
        titleText.setText("我的司机");
    }
}
