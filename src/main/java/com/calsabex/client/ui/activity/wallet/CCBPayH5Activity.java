/*
 * Shows a bank payment page in a WebView. The URL and a JSON request string arrive as intent
 * extras, and the page is loaded by POSTing the request as the jsonRequestData form field. During
 * navigation a fixed return URL closes the activity, URLs the CMBKeyboardFunc handler accepts are
 * consumed by it, and all others load normally. The back key steps back through the WebView
 * history before leaving the screen.
 */
package com.calsabex.client.ui.activity.wallet;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cmb.pb.util.CMBKeyboardFunc;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_ccbpay_h5)
public class CCBPayH5Activity extends BaseActivity {

    @ViewInject(R.id.webView)
    private WebView webView;
    @ViewInject(R.id.title_name)
    private TextView titleView;

    @Override
    public Object getLayout() {
        return R.layout.activity_ccbpay_h5;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        x.view().inject(this, getWindow().getDecorView());
    }

    @Override
    public void initData() {
        titleView.setText("一网通支付");

        String jsonRequestData = getIntent().getStringExtra("jsonRequestData");
        String url = getIntent().getStringExtra("url");

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);	//开启JavaScript脚本语言的执行
        // The WebView is told not to save form data or passwords entered on the payment page.
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(false);		//设置webView不支持页面缩放操作
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);


            }

            //处理支付完成后的返回地址，其余地址交给支付SDK处理
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A fresh handler is built on every navigation from the WebView's context cast to
                // Activity, so that context must be an Activity or the cast throws.
                CMBKeyboardFunc ccbPayHandler = new CMBKeyboardFunc((Activity) view.getContext());
                // A case-insensitive exact match, including the trailing slash. A match calls
                // finish and the URL counts as handled.
                if(url.equalsIgnoreCase("http://zhPayOrderReturnUrl/")){
                    finish();
                    return true;
                }
                // When HandleUrlCall returns true, the URL counts as handled and the WebView does
                // not load it itself.
                if(ccbPayHandler.HandleUrlCall(webView, url))
                    return true;
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        //拼接请求数据并以POST方式加载支付页面
        String postData = "jsonRequestData="+Uri.encode(jsonRequestData);
        // The value is percent-encoded as UTF-8 before it is appended. getBytes uses the platform
        // default charset.
        webView.postUrl(url, postData.getBytes());
    }

    @Event({R.id.left_img })
    private void click(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back with history goes back one page and consumes the key by returning true. Back
        // without history finishes the activity and returns false. Any other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 回退键 （直接退出该Activity）
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
