package com.calsabex.client.ui.activity.other;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.ActivitBean;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.my.InviteFriendsActivity;
import com.calsabex.client.ui.activity.my.LoginActivity;
import com.calsabex.client.ui.activity.my.WebShareActivity;
import com.calsabex.client.ui.activity.my.WebViewActivity;
import com.calsabex.client.ui.activity.other.contract.ActivityCallbackView;
import com.calsabex.client.ui.activity.other.presenter.ActivityDetailPresenter;
import com.calsabex.client.ui.activity.wallet.WalletActivity;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.StringUtils;

/**
 * 活动详情
 */

public class ActivitDetailActivity extends BaseActivity<ActivityDetailPresenter> implements ActivityCallbackView, View.OnClickListener {

    /**
     * Both views are assigned from the layout by ActivitDetailActivity_ViewBinding, which writes
     * these package-private fields directly.
     */
    TextView titleName;
    WebView webView;
    /**
     * Stays 0 when the launching intent carries no "Id" extra, and that 0 is then passed to the
     * presenter unchanged.
     */
    private int activityId = 0;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // initData uses the presenter with no null check, so it depends on initView having run
        // first.
        presenter = new ActivityDetailPresenter(this);
        presenter.attachView(this);
        titleName.setText("活动详情");
        activityId = getIntent().getIntExtra("Id", 0);
        final boolean loggedIn = PrefsHelper.isLoggedIn(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);////支持js脚本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("dy://")) {
                    if (loggedIn) {
                        if (url.startsWith("dy://getCoupon/")) {
                            try {
                                String tempString = url.substring(15);
                                Log.d("couponId", tempString);
                                if (StringUtils.isEmpty(tempString)) {
                                    return true;
                                }
                                String couponId = tempString.trim();
                                HttpRequestBuilder builder = HttpRequest.builder();
                                builder.setUrl("user/coupon/getCoupon");
                                builder.addParam("couponId", couponId);
                                builder.setResultListener(new SuccessCallback() {
                                    @Override
                                    public void onSuccess(String result) {
                                        if (StringUtils.isNotEmpty(result)) {
                                            AppBean<String> content = JSON.parseObject(result, new TypeReference<AppBean<String>>() {
                                            });
                                            // A successful claim closes the page, and the server
                                            // message is toasted whether or not the claim
                                            // succeeded, as long as the body parsed.
                                            if (content != null && content.isSuccess()) {
                                                finish();
                                            }
                                            if (content != null) {
                                                showToast(content.getMessage());
                                            }
                                        }
                                    }
                                });
                                builder.build().post();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        } else if (url.startsWith("dy://ShareVC/")) {
                            Intent intent = new Intent(context, WebShareActivity.class);
                            startActivity(intent);
                        } else if (url.startsWith("dy://invitationReg/")) {
                            Intent intent = new Intent(context, InviteFriendsActivity.class);
                            startActivity(intent);
                        } else if (url.startsWith("dy://recharge/")) {
                            Intent intent = new Intent(context, WalletActivity.class);
                            startActivity(intent);
                        } else if (url.startsWith("dy://distribution/")) {
                            Intent intent = new Intent(context, InviteFriendsActivity.class);
                            startActivity(intent);
                        } else if (url.startsWith("dy://tongduiba/")) {
                            presenter.loadTongduibaUrl();
                        }
                    } else {
                        Intent intent = new Intent(ActivitDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    private void loadContent(ActivitBean content) {
        // Renders the HTML string with UrlConstants.h5Host as the base URL, so relative links and
        // resources in the content resolve against that host.
        webView.loadDataWithBaseURL(UrlConstants.h5Host, content.getContent(), "text/html", "UTF-8", null);
    }

    @Override
    public void onActivityLoaded(AppBean<ActivitBean> appBean) {
        // A failed response leaves the WebView blank, and no message is shown.
        if (appBean.isSuccess()) {
            loadContent(appBean.getContent());
        }
    }

    @Override
    public void onStringLoaded(AppBean<String> appBean) {
        // Opens the returned URL in WebViewActivity under the integration_shopping title, using
        // the same "Title" and "Url" bundle keys that AdvertisementActivity passes to that screen.
        if (appBean.isSuccess()) {
            String url = appBean.getContent();
            Bundle bundle = new Bundle();
            bundle.putString("Title", getString(R.string.integration_shopping));
            bundle.putString("Url", url);
            openActivity(WebViewActivity.class, bundle);

        }
    }

    @Override
    public void initData() {
        presenter.loadActivity(activityId);
    }

    @Override
    public void bindBackButton() {
        // Only the back image is wired here, and onClick finishes the activity for that id while
        // ignoring any other view.
        findViewById(R.id.left_img).setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_activit_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
        }
    }
}
