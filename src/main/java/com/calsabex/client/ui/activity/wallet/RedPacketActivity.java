/*
 * Plays the red packet animation and, when the packet is opened, passes the shareId and
 * shareAmount extras on to RedPacketShareActivity. Its view fields and click routing are set by
 * RedPacketActivity_ViewBinding.
 */
package com.calsabex.client.ui.activity.wallet;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.util.UserManager;

/**
 * @description 抢红包Activity
 **/

public class RedPacketActivity extends BaseActivity {
    TextView mTitleName;
    ImageView mOpenRedPacket;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mTitleName.setText("拆红包");
        // The open button's background must be an AnimationDrawable or this cast fails; the
        // animation starts as soon as the view is set up.
        AnimationDrawable background = (AnimationDrawable) mOpenRedPacket.getBackground();
        background.start();
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_red_packet;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                // Back closes every activity tracked by UserManager; both handled ids then reach
                // finish below, while any other id returns without finishing.
                UserManager.getInstance().finishAll();
                break;
            case R.id.open_red_packet:
                Intent intent=new Intent(this,RedPacketShareActivity.class);
                intent.putExtra("shareId",getIntent().getStringExtra("shareId"));
                intent.putExtra("shareAmount",getIntent().getStringExtra("shareAmount"));
                startActivity(intent);
                    break;
            default:
                return;
        }
        finish();
    }
}
