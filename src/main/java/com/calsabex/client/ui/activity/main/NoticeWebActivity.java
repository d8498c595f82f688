package com.calsabex.client.ui.activity.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.main.presenter.NoticePresenter;
import com.calsabex.client.ui.activity.main.view.CouponView;
import com.calsabex.client.ui.activity.my.InviteFriendsActivity;
import com.calsabex.client.ui.activity.my.LoginActivity;
import com.calsabex.client.ui.activity.my.WebViewActivity;
import com.calsabex.client.ui.activity.wallet.WalletActivity;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.widget.LoadingDialogManager;

public class NoticeWebActivity extends BaseActivity<NoticePresenter>
    implements CouponView, View.OnClickListener {

  WebView webView;
  TextView titleText;
  /**
   * Starts false and changes only in onResume, so the link handler sees the login state from the
   * last time the activity resumed.
   */
  boolean loggedIn = false;

  @Override
  public void initView(@Nullable Bundle savedInstanceState) {
    presenter = new NoticePresenter();
    presenter.attachView(this);
    webView = findViewById(R.id.mWebView);
    titleText = findViewById(R.id.title_name);
    titleText.setText("活动详情");
    String hrefUrl = getIntent().getStringExtra("hrefUrl");
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setAllowFileAccess(false);
    settings.setDomStorageEnabled(true);
    settings.setBuiltInZoomControls(true);
    // setMixedContentMode exists only from API 21. Compatibility mode lets an HTTPS page load some
    // HTTP content, such as images.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    // 设置地址
    webView.loadUrl(hrefUrl);
    // 由客户端处理 dy:// 自定义协议的链接
    webView.setWebViewClient(new NoticeWebViewClient());
  }

  @Override
  public void onTongduibaUrl(AppBean<String> appBean) {
    // Only a successful result is acted on. Its content becomes the URL of a WebViewActivity
    // titled with the integration_shopping string, and a failure is dropped without a message.
    if (appBean.isSuccess()) {
      String content = appBean.getContent();
      Bundle bundle = new Bundle();
      bundle.putString("Title", getString(R.string.integration_shopping));
      bundle.putString("Url", content);
      openActivity(WebViewActivity.class, bundle);
    }
  }

  @Override
  public void bindBackButton() {
    findViewById(R.id.left_img).setOnClickListener(this);
  }

  @Override
  public Object getLayout() {
    return R.layout.activity_notice_web;
  }

  @Override
  public void onCouponReceived(AppBean<String> bean) {
    // The message is shown as a toast in both cases, and on success the page also closes.
    if (bean.isSuccess()) {
      finish();
    }
    showToast(bean.getMessage());
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.left_img) {
      finish();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back first steps through the WebView's own history and closes the activity only when there
    // is none. Both cases consume the key, while every other key falls through to the default
    // handling.
    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
      webView.goBack();
      return true;
    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onResume() {
    super.onResume();
    loggedIn = PrefsHelper.isLoggedIn(this);
  }

  private class NoticeWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      if (url.startsWith("dy://")) {
        if (loggedIn) {
          if (url.startsWith("dy://getCoupon/")) {
            try {
              String code = url.substring(15);
              Log.d("couponId", code);
              if (StringUtils.isEmpty(code)) {
                return true;
              }
              String trim = code.trim();
              presenter.loadNoticeContent(trim);
            } catch (Exception e) {
              e.printStackTrace();
            }
          } else {
            Intent intent = null;
            if (url.startsWith("dy://invitationReg/")) {// 邀请拉新
              intent = new Intent(context, InviteFriendsActivity.class);
            } else if (url.startsWith("dy://recharge/")) {// 钱包充值
              intent = new Intent(context, WalletActivity.class);
            } else if (url.startsWith("dy://distribution/")) {// 邀请拉新
              intent = new Intent(context, InviteFriendsActivity.class);
            } else if (url.startsWith("dy://tongduiba/")) {// 积分商城
              presenter.loadNoticeList();
            }
            if (intent != null) {
              startActivity(intent);
            }
          }
        } else {
          Intent intent = new Intent(NoticeWebActivity.this, LoginActivity.class);
          startActivity(intent);
          finish();
        }
      } else {
        view.loadUrl(url);
      }
      return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      // Dismisses the loading dialog through LoadingDialogManager each time a page finishes,
      // including pages reached by tapping links.
      super.onPageFinished(view, url);
      LoadingDialogManager.dismissLoading();
    }
  }
}
