/*
 * Shows the coupon usage notes as a local HTML page from the app's assets in a WebView, under a
 * fixed title; tapping the back image closes the screen.
 */
package com.calsabex.client.ui.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;

/**
 * @describe 优惠券使用说明
 */

public class CouponExplainActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleText;
    private WebView webView;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        titleText = findViewById(R.id.title_name);
        webView = findViewById(R.id.mWebView);
        titleText.setText("优惠券使用说明");
        webView.loadUrl("file:///android_asset/web/coupon-explain.html");
    }

    @Override
    public void bindBackButton() {
        super.bindBackButton();
        findViewById(R.id.left_img).setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_coupon_explain;
    }

    /**
     * left_img is the only view registered with this listener, so every click here means going
     * back.
     */
    @Override
    public void onClick(View view) {
        finish();
    }

}
