/*
 * Shows the about screen: initView finds the views, sets the title, shows the back arrow and
 * writes the app version. bindBackButton then attaches the click and long-click handlers, and it
 * relies on fields that initView assigned. Taps close the screen, dial the shown phone number or
 * open OfficialSiteActivity, and long presses copy the official-account or email text to the
 * clipboard.
 */
package com.calsabex.client.ui.activity.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.util.AppUtils;
import com.calsabex.client.util.PhoneUtil;

/**
 * 关于我们
 */
public class AbortAPPActivity extends BaseActivity implements View.OnClickListener,View.OnLongClickListener {


    private TextView titleName;
    private ImageView leftImg;
    private TextView telphone;
    private TextView versionName;
    private TextView officialAccountsText;
    private TextView emailText;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        titleName = findViewById(R.id.title_name);
        leftImg = findViewById(R.id.left_img);
        telphone = findViewById(R.id.telphone);
        versionName = findViewById(R.id.version_name);
        officialAccountsText = findViewById(R.id.tv_official_accounts);
        emailText = findViewById(R.id.tv_email);

        titleName.setText("关于我们");
        leftImg.setImageResource(R.mipmap.arrow_left);
        leftImg.setVisibility(View.VISIBLE);

        // The version name gets a "V" prefix, so "1.2.0" shows as "V1.2.0".
        versionName.setText("V" + AppUtils.getVersionName(this));
    }


    /**
     * It uses officialAccountsText and emailText, so it only works after initView has assigned
     * them. The three click targets are looked up by id again rather than through the fields.
     */
    @Override
    public void bindBackButton() {
        super.bindBackButton();
        officialAccountsText.setOnLongClickListener(this);
        emailText.setOnLongClickListener(this);
        findViewById(R.id.left_img).setOnClickListener(this);
        findViewById(R.id.telphone).setOnClickListener(this);
        findViewById(R.id.tv_official_site).setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_abort_app;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.telphone:
                // The dialled number is the label text with its edges trimmed and its inner spaces
                // removed, so " 12 34 " becomes "1234".
                PhoneUtil.dialPhone(this, telphone.getText().toString().trim().replace(" ", ""));
                break;

            case R.id.tv_official_site:
                startActivity(new Intent(this, OfficialSiteActivity.class));
                break;
        }
    }



    /**
     * Both copy cases trim the text and show the same toast. Returning true for every view reports
     * the long press as handled, including views that match no case.
     */
    @Override
    public boolean onLongClick(View view) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        switch (view.getId()) {
            case R.id.tv_official_accounts:
                clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", officialAccountsText.getText().toString().trim()));
                showToast("复制成功");
                break;
            case R.id.tv_email:
                clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", emailText.getText().toString().trim()));
                showToast("复制成功");
                break;
        }
        return true;
    }
}
