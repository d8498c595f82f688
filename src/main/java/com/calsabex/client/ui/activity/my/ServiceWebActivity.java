/*
 * Shows the customer-service web page in a JavaScript-enabled WebView, with feedback and call
 * entries beside it. Links load inside the same WebView, the shared loading dialog is dismissed
 * when a page finishes, and the page can close the screen through a bridge named goBack. The back
 * key steps through the WebView history first and closes the activity once there is none.
 */
package com.calsabex.client.ui.activity.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.util.PhoneUtil;
import com.calsabex.client.widget.LoadingDialogManager;

public class ServiceWebActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;

    @Override
    public void initView(@Nullable Bundle instanceState) {
        webView = findViewById(R.id.mWebView);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the page scripts and for the goBack bridge to be callable.
        webSettings.setJavaScriptEnabled(true);
        //设置WebView是否支持访问file数据
        webSettings.setAllowFileAccess(false);
        //是否支持使用屏幕控制页面缩放
        webSettings.setBuiltInZoomControls(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); //MIXED_CONTENT_COMPATIBILITY_MODE  允许加载不安全来源的图片等被动内容，阻止脚本等主动内容
        }

        webSettings.setDomStorageEnabled(true);
        //使用WebView加载显示url
        webView.loadUrl(UrlConstants.customerServiceUrl);

        webView.setWebViewClient(new ServiceWebViewClient());
        // Page scripts reach this as window.goBack, so the page calls goBack.goBack(url).
        webView.addJavascriptInterface(new JsGoBackBridge(), "goBack");
    }

    @Override
    public void bindBackButton() {
        findViewById(R.id.problem_feedback_ll).setOnClickListener(this);
        findViewById(R.id.contact_service_ll).setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_service_web;
    }

    /**
     * 监听Back键按下事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with history goes back one page; other keys go to the default handling; back with
        // no history finishes and returns false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();// 返回上一页面
            return true;
        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        return false;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.problem_feedback_ll:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.contact_service_ll:
                PhoneUtil.dialPhone(this, "4000000000");
                break;
        }

    }

    private class ServiceWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // Runs after every page load, including pages reached through links.
            LoadingDialogManager.dismissLoading();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the url here and returning true keeps every link inside this WebView rather
            // than handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }

    // JSBridge：JavaScript通过JSBridge调用原生方法中的Java代码
    public class JsGoBackBridge {

        /**
         * The annotation is what makes this method visible to page scripts.
         */
        @JavascriptInterface
        public void goBack(String url) {
            // Closes the activity whatever url the page passes.
            finish();
        }
    }

}
