/*
 * Shows the empty state of the earnings record screen. It has a title, a back button that closes
 * the activity, and an invite entry that opens InviteFriendsActivity. bindBackButton uses backImg,
 * which initView assigns.
 */
package com.calsabex.client.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;

public class EarningsRecordEmptyActivity extends BaseActivity implements View.OnClickListener {

    TextView titleText;
    ImageView backImg;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        titleText = findViewById(R.id.title_name);
        backImg = findViewById(R.id.left_img);

        titleText.setText(R.string.title_earnings_record);
    }

    @Override
    public void bindBackButton() {
        backImg.setOnClickListener(this);
        findViewById(R.id.recommend_invite).setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_earnings_record_empty;
    }

    @Override
    public void onClick(View v) {
        // One handler serves both clickable views and picks the action by view id; clicks on any
        // other id do nothing.
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.recommend_invite:
                openActivity(InviteFriendsActivity.class);
                break;
        }
    }
}
