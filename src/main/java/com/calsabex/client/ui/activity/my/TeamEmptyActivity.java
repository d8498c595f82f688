/*
 * Shows the empty recommended-team page: the back arrow closes it and the invite button opens
 * InviteFriendsActivity, both handled in onClick.
 */
package com.calsabex.client.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;

/**
 * 推荐团队的空页面
 */
public class TeamEmptyActivity extends BaseActivity implements View.OnClickListener {

    TextView titleView;
    ImageView leftImage;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        titleView = findViewById(R.id.title_name);
        leftImage = findViewById(R.id.left_img);
        titleView.setText(R.string.title_recommend_team);
    }

    @Override
    public void bindBackButton() {
        // leftImage is assigned in initView, so this call needs initView to have run first; before
        // that the field is still null.
        leftImage.setOnClickListener(this);
        findViewById(R.id.recommend_invite).setOnClickListener(this);

    }

    @Override
    public Object getLayout() {
        return R.layout.activity_team_empty;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_img) {
            finish();
        }else if(id == R.id.recommend_invite){
            openActivity(InviteFriendsActivity.class);
        }
    }
}
