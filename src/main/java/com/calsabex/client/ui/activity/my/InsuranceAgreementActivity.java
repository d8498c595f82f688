/*
 * Displays an agreement web page from UrlConstants.insuranceAgreementUrl in a WebView under a
 * fixed title. Navigation to http or https links stays inside the same WebView, and other schemes
 * are dropped. The back key walks back through page history before the activity itself handles it.
 */
package com.calsabex.client.ui.activity.my;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calsabex.client.R;
import com.calsabex.client.config.UrlConstants;

/**
 * 功能描述:货物保障服务协议
 */
public class InsuranceAgreementActivity extends AppCompatActivity implements View.OnClickListener {

    private WebView webView;
    private ImageView backImg;
    private TextView titleText;

    /**
     * The title-bar back image always closes the activity, even when the page has history; the
     * goBack call before finish does not keep it open.
     */
    @Override
    public void onClick(View view) {
        webView.goBack();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_agreement);

        webView = findViewById(R.id.mWebView);
        backImg = findViewById(R.id.left_img);
        backImg.setOnClickListener(this);
        titleText = findViewById(R.id.title_name);
        titleText.setText("货物保障服务协议");

        WebSettings settings = webView.getSettings();
        // Scripts and DOM storage are on for the page, while access to local files through the
        // WebView stays off.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false); //设置不可访问文件
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);//设置支持缩放

        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.loadUrl(UrlConstants.insuranceAgreementUrl);
        webView.setWebViewClient(new WebClient());
    }

    private class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null URL gives a null scheme, which fails both comparisons below.
            String scheme = url == null ? null : Uri.parse(url).getScheme();
            // Only http and https links are loaded, in this same WebView. Returning true for every
            // URL means the WebView never follows a link on its own, so any other scheme is simply
            // ignored.
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // No extra work is done when a page finishes; only the default handling runs.
            super.onPageFinished(view, url);
        }
    }

    //回退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, the back key steps back in the page. Without history, the default
        // handling runs.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK){
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
