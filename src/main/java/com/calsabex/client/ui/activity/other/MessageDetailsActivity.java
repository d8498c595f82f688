/*
 * Shows one message: initView reads the "Title" and "id" extras and prepares the WebView, initData
 * asks MessageDetailPresenter for that message, and the presenter answers through onTextLoaded
 * with HTML that is rendered in place. The view fields are assigned by
 * MessageDetailsActivity_ViewBinding and must be set before initView uses them.
 */
package com.calsabex.client.ui.activity.other;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.other.contract.TextResultView;
import com.calsabex.client.ui.activity.other.presenter.MessageDetailPresenter;

/**
 * 点击一条消息后进入的详情页
 */
public class MessageDetailsActivity extends BaseActivity<MessageDetailPresenter> implements TextResultView {

    private int messageId = 0;

    @Override
    public void initView(@Nullable Bundle bundle) {
        presenter = new MessageDetailPresenter(this);
        presenter.attachView(this);

        Bundle options = getIntent().getExtras();
        String title = options.getString("Title");
        // Bundle.getInt yields 0 when the extra is absent, which matches the field's default.
        messageId = options.getInt("id");

        mTitleName.setText(title);

        WebSettings settings = mWebview.getSettings();

        settings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This setting exists only from Lollipop on; it lets a secure page load some
            // plain-HTTP resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setDomStorageEnabled(true);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every followed link in this WebView and returns true, so navigation stays
                // inside this screen.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void initData() {
        presenter.loadMessageDetail(messageId);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_message_details;
    }

    @Override
    public void onTextLoaded(AppBean<String> appBean) {
        if (appBean.isSuccess()) {
            // The content is HTML text, and h5Host as the base URL lets its relative links and
            // assets resolve; a failed result leaves the page empty.
            mWebview.loadDataWithBaseURL(UrlConstants.h5Host,appBean.getContent(),
                    "text/html", "UTF-8",null);
        }
    }

    TextView mTitleName;
    WebView mWebview;


    public void onViewClicked() {
        finish();
    }

}
