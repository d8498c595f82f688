/*
 * Shows the account-suspension explanation page from UrlConstants.sealingAgreementUrl in a WebView
 * with JavaScript, file access, zoom and DOM storage enabled. Links open inside the WebView, so
 * the back key can walk the page history before leaving the screen.
 */
package com.calsabex.client.ui.activity.my;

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

public class AppealExplainActivity extends BaseActivity implements View.OnClickListener{
    private WebView webView;
    private ImageView leftImg;
    private TextView titleText;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        webView = findViewById(R.id.mWebView);
        leftImg = findViewById(R.id.left_img);
        leftImg.setOnClickListener(this);
        titleText = findViewById(R.id.title_name);
        titleText.setText("封号说明");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        //缩放操作
        webSettings.setBuiltInZoomControls(true); //支持缩放
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mode 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, letting HTTP resources load inside
            // HTTPS pages; the setter exists only from Lollipop on.
            webSettings.setMixedContentMode(0);
        }
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        webView.loadUrl(UrlConstants.sealingAgreementUrl);
        webView.setWebViewClient(new ExplainWebViewClient());
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_appeal_explain;
    }

    @Override
    public void onClick(View view) {
        // Only the left icon uses this listener; the screen closes regardless of page history.
        webView.goBack();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history present, back steps back in the page. Otherwise the default back handling
        // runs.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class ExplainWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every link in this WebView instead of
            // passing it to another app.
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
