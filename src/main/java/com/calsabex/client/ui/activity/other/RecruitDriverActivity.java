/*
 * Hosts the driver recruitment web page. initView fills the title bar, enables JavaScript, file
 * access, zoom controls and DOM storage, and loads the page from h5Host. RecruitWebViewClient
 * keeps followed links inside the WebView. onKeyDown uses the page history for the back key, while
 * the title-bar back image closes the screen.
 */
package com.calsabex.client.ui.activity.other;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.UrlConstants;

/**
 * 招聘司机
 */
public class RecruitDriverActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private ImageView backImage;
    private WebView webView;


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        titleView = findViewById(R.id.title_name);
        backImage = findViewById(R.id.left_img);
        webView = findViewById(R.id.webview);
        titleView.setText("司机招募");
        backImage.setVisibility(View.VISIBLE);
        // The millisecond timestamp in v makes the URL differ on every open, so a copy cached
        // under an earlier URL is not reused.
        String url = UrlConstants.h5Host+"driver/recruit.html?v="+System.currentTimeMillis();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        // Turns on the WebView's own pinch-zoom handling.
        settings.setBuiltInZoomControls(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Available from Lollipop on; this mode lets a secure page load some plain-HTTP
            // resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new RecruitWebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void bindBackButton() {
        // Sends the back image's clicks to onClick in place of the base class wiring.
        findViewById(R.id.left_img).setOnClickListener(this);
    }

    private class RecruitWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loading the link here and returning true keeps navigation in this WebView and adds
            // to its history, which onKeyDown walks back through.
            view.loadUrl(url);

            return true;
        }
    }


    @Override
    public Object getLayout() {
        return R.layout.activity_recruit_driver;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                webView.goBack();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key, and only while the page has history, steps back. Every other case
        // falls through to the default key handling.
        if (webView.canGoBack()) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
