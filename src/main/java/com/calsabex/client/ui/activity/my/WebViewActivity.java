/*
 * Opens a URL from the "Title" and "Url" extras in an in-app WebView with JavaScript, DOM storage
 * and file access on, and hides the title bar when no title is given. Links stay inside the
 * WebView, except tel: links, which go to an ACTION_VIEW intent. Two JavaScript objects are added:
 * goBack closes the screen, and WebViewJavascriptBridge.restartLogin posts to the server and loads
 * the URL returned in the response. mTitleBar is assigned only by WebViewActivity_ViewBinding
 * through ButterKnife.bind in onCreate.
 */
package com.calsabex.client.ui.activity.my;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.util.StringUtils;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    private static final String SCHEME_TEL = "tel:";

    TextView mTitleName;
    LinearLayout mTitleBar;
    WebView mWebView;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mTitleName = findViewById(R.id.title_name);
        mWebView = findViewById(R.id.mWebView);
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("Title");
        String url = bundle.getString("Url");
        // An empty or null title hides the whole title bar; otherwise the bar is shown with the
        // title.
        if (StringUtils.isEmpty(title)) {
            mTitleBar.setVisibility(View.GONE);
        } else {
            mTitleBar.setVisibility(View.VISIBLE);
            mTitleName.setText(title);
        }
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);                     //支持本地存储
        webSettings.setJavaScriptEnabled(true);                     //支持js
        webSettings.setAllowFileAccess(true);                       //支持文件
        webSettings.setBuiltInZoomControls(true);                   //支持缩放
        // setMixedContentMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new UrlWebViewClient());
        // The page can call goBack.goBack(name) to close the screen, and
        // WebViewJavascriptBridge.restartLogin(name) to load a new link.
        mWebView.addJavascriptInterface(new GoBackJsInterface(), "goBack"); //js调关闭
        mWebView.addJavascriptInterface(new WebViewBridge(this, mWebView), "WebViewJavascriptBridge"); //js调重新登录
    }

    private class UrlWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //处理电话
            if (url.startsWith(SCHEME_TEL)) {
                Intent tel = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(tel);
                return true;
            }
            // Any other URL loads in this WebView, and returning true stops the system browser
            // from taking it.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * 可关闭界面
     */
    public class GoBackJsInterface {
        @JavascriptInterface
        public void goBack(String name) {
            // Closes the activity no matter what name the page passes.
            finish();
        }
    }

    @Override
    public void bindBackButton() {
        findViewById(R.id.left_img).setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * 重新登录时获取新链接并加载
     */
    public class WebViewBridge {
        /**
         * Keeps the WebView so the async callback can load the returned link into it.
         */
        private WebView webView;

        public WebViewBridge(Context context, WebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void restartLogin(String methodName) {
            HttpRequestBuilder requestBuilder = HttpRequest.builder();
            // The relative path is posted through HttpRequest; onSuccess reads the response body
            // as an AppBean whose content is a URL string.
            requestBuilder.setUrl("user/integration/getTongduibaUrl");
            requestBuilder.setResultListener(new SuccessCallback() {
                @Override
                public void onSuccess(String response) {
                    AppBean<String> bean = JSON.parseObject(response, new TypeReference<AppBean<String>>() {
                    });
                    if (bean != null) {
                        // Loads the returned content into the same WebView when parsing gives a
                        // bean.
                        webView.loadUrl(bean.getContent());
                    }
                }
            });
            requestBuilder.build().post();
        }
    }

    /**
     * 返回键返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key steps back through web history first; with none left it finishes the screen
        // and returns false, and other keys take the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate; it fills mTitleName, mTitleBar and mWebView through
        // WebViewActivity_ViewBinding.
        ButterKnife.bind(this);
    }
}
