/*
 * Shows the account-blocked screen, titled 账号封锁, with a visible right-hand text link; the left
 * icon closes it and the link opens AppealExplainActivity with the suspension explanation.
 */
package com.calsabex.client.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;

public class AppealingActivity extends BaseActivity implements View.OnClickListener {
    TextView titleText,rightText;
    ImageView leftImg;
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        AppealingActivity.this.bindViews();
    }
    /**
     * Both the left icon and the right text are routed to onClick, which tells them apart by view
     * id.
     */
    private void bindViews() {
        titleText =findViewById(R.id.title_name);
        leftImg = findViewById(R.id.left_img);
        rightText = findViewById(R.id.right_text);
        leftImg.setOnClickListener(this);
        rightText.setOnClickListener(this);
        titleText.setText("账号封锁");
        rightText.setText("封号说明");
        rightText.setVisibility(View.VISIBLE);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_appealing;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.left_img:
                finish();
                break;
            case R.id.right_text:
                startActivity(new Intent(this,AppealExplainActivity.class));
                break;
        }
    }
}
