/*
 * Shows the driver explanation page from UrlConstants.driverExplainedUrl in a WebView with
 * JavaScript, DOM storage, file access and zoom enabled. DriverExplainWebClient keeps clicked
 * links inside the same WebView, which builds a page history. onKeyDown walks that history back
 * one page per Back key press and hands the key to the default handling once no history is left.
 * The title-bar back image closes the screen.
 */
package com.calsabex.client.ui.activity.my;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.UrlConstants;

public class MyDriverExplainedActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleName;
    private WebView mWebView;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        titleName = findViewById(R.id.title_name);
        mWebView = findViewById(R.id.mWebView);
        titleName.setText("我的司机说明");
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        // setMixedContentMode exists only from API 21 (Lollipop), so the version check keeps older
        // devices from calling it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setDomStorageEnabled(true);
        // 加载需要显示的网页
        mWebView.loadUrl(UrlConstants.driverExplainedUrl);
        // 设置Web视图
        mWebView.setWebViewClient(new DriverExplainWebClient());
    }

    @Override
    public void bindBackButton() {
        findViewById(R.id.left_img).setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_my_driver_explained;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                mWebView.goBack();
                // finish runs right after goBack, so this button closes the screen whatever page
                // history the WebView holds.
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((mWebView.canGoBack()) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            mWebView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 我的司机说明网页类
     */
    private class DriverExplainWebClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation inside this WebView instead
            // of handing the link to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
