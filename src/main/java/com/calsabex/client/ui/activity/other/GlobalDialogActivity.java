/*
 * Handles being signed out because the account logged in on another device. On creation it drops
 * the push alias, logs out of the IM client, deletes the stored IM username and password, and
 * builds a notice stamped with the current hour and minute. Confirming the dialog or pressing back
 * clears the user, marks the app as logged out, opens LoginActivity and closes this screen.
 */
package com.calsabex.client.ui.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.calsabex.client.R;
import com.calsabex.client.ui.activity.my.LoginActivity;
import com.calsabex.client.util.DateUtil;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.UserManager;
import com.calsabex.client.widget.CustomDialog;

import java.util.Calendar;

/**
 * 全局弹窗
 */
public class GlobalDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_dialog);
        // Session cleanup happens as soon as the screen is created, before the user responds to
        // anything.
        JPushInterface.deleteAlias(this, 9998);
        JMessageClient.logout();
        PrefsHelper.remove(this, "im_Username");
        PrefsHelper.remove(this, "im_Password");
        Calendar calendar = Calendar.getInstance();
        StringBuilder stringBuilder = new StringBuilder();
        // The time shown comes from the device clock at the moment this screen is created.
        stringBuilder.append("你的账号于")
                .append(DateUtil.formatTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)))
                .append(":")
                .append(DateUtil.formatTwoDigits(calendar.get(Calendar.MINUTE)))
                .append("在另一台设备登录，如非本人操作，则密码可能已泄密，建议修改密码。");

        CustomDialog.CustomDialogBuilder builder = CustomDialog.builder(this);
        builder.setTitle("下线通知");
        builder.setNegativeText("退出");
        // Only the re-login button is visible, and the negative listener below repeats the same
        // logout steps as the positive one.
        builder.setNegativeButtonVisibility(View.GONE);
        builder.setPositiveText("重新登录");
        builder.setMessageGravity(3);
        builder.setMessage(stringBuilder.toString());
        builder.setPositiveListener(new CustomDialog.OnPositiveClickListener() {
            @Override
            public void onPositiveClick(View view) {
                // The IM keys were already removed in onCreate, so removing them again leaves the
                // same result.
                UserManager.getInstance().clear();
                PrefsHelper.remove(GlobalDialogActivity.this, "im_Username");
                PrefsHelper.remove(GlobalDialogActivity.this, "im_Password");
                PrefsHelper.setLogin(GlobalDialogActivity.this, false);
                Intent intent = new Intent(GlobalDialogActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        builder.setNegativeListener(new CustomDialog.OnNegativeClickListener() {
            @Override
            public void onNegativeClick(View v) {
                UserManager.getInstance().clear();
                PrefsHelper.remove(GlobalDialogActivity.this, "im_Username");
                PrefsHelper.remove(GlobalDialogActivity.this, "im_Password");
                PrefsHelper.setLogin(GlobalDialogActivity.this, false);
                Intent intent = new Intent(GlobalDialogActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        builder.create();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back performs the logout without removing the IM keys again, because onCreate has
        // already done that, and every other key goes to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            UserManager.getInstance().clear();
            PrefsHelper.setLogin(this, false);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
