/*
 * Shows the user's available points and a daily sign-in summary, fetching both through
 * IntegrationPresenter, whose results come back through the IntegrationCallback methods. The
 * sign-in summary is written into a popup built once in initView, and a later successful message
 * response refreshes points and sign-in data and opens or closes that popup. Clicks lead to the
 * points web page or the points history, or ask the presenter for a shopping link or the sign-in
 * rule.
 */
package com.calsabex.client.ui.activity.my;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.frame.android.ui.ColorTinter;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.Integration;
import com.calsabex.client.entity.SignInInfo;
import com.calsabex.client.ui.activity.my.contract.IntegrationCallback;
import com.calsabex.client.ui.activity.my.presenter.IntegrationPresenter;
import com.calsabex.client.util.WindowUtils;

/**
 * 用户积分
 */
public class CreditPointActivity extends BaseActivity<IntegrationPresenter> implements IntegrationCallback {
    TextView point_text;
    RelativeLayout mRootLayout;

    PopupWindow popupWindow;
    TextView signInText, dayLeftText, dayMiddleText, dayRightText;
    ImageView knowImg, mSignInImg;
    /**
     * Today's sign-in state from the last sign-in response; it only selects which button and icon
     * images are shown.
     */
    private boolean isSignedIn = false;

    @Override
    public Object getLayout() {
        return R.layout.activity_credit_point;
    }

    @Override
    public void initView(@Nullable Bundle bundle) {
        // Every load call and callback below goes through this presenter, attached to this
        // activity as its view.
        presenter = new IntegrationPresenter(this);
        presenter.attachView(this);
        ColorTinter.tint(this);
        // The popup's text and image views are looked up here, and onSignInInfoReceived writes
        // into them, so this must run before any sign-in response arrives.
        initPopup();
    }

    @Override
    public void initData() {
        presenter.loadIntegration(ImSession.getTel());
        presenter.loadSignIn();
    }

    private void showPoints(Integration integration) {
        double avaliableIntegration = integration.getAvaliableIntegration();
        // Negative balances show as 0 and fractions are cut off: 12.9 shows as 12, and -5 as 0.
        if (avaliableIntegration <= 0) {
            avaliableIntegration = 0;
        }
        point_text.setText("" + (int) avaliableIntegration);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.right_text:
                Bundle bundle = new Bundle();
                bundle.putString("Title", "");
                // The points page is a web page served from UrlConstants.h5Host.
                bundle.putString("Url", UrlConstants.h5Host + "html/integral/index.html");
                openActivity(WebViewActivity.class, bundle);
                break;
            case R.id.integral_record_rl:
                startActivity(new Intent(context, IntegrationDetailActivity.class));
                break;
            case R.id.shopping_points:
                presenter.loadIntegrationTask();
                break;
            case R.id.sign_in_img:
                presenter.loadIntegrationRule();
                break;
        }
    }

    @Override
    public void onIntegrationLoaded(AppBean<Integration> bean) {
        // On failure only the server's message is shown and the number on screen stays as it was.
        if (bean.isSuccess())
            showPoints(bean.getContent());
        else
            showToast(bean.getMessage());
    }

    @Override
    public void onCodeReceived(AppBean<String> bean) {
        // The content of a successful response is used directly as the web page address.
        if (bean.isSuccess()) {
            String url = bean.getContent();
            Bundle bundle = new Bundle();
            bundle.putString("Title", getString(R.string.integration_shopping));
            bundle.putString("Url", url);
            openActivity(WebViewActivity.class, bundle);
        }
    }

    @Override
    public void onSignInInfoReceived(AppBean<SignInInfo> bean) {
        if (bean.isSuccess()) {
            SignInInfo signInInfo = bean.getContent();
            isSignedIn = signInInfo.isTodaySignIn();
            signInText.setText("今日签到 " + "  获取" + signInInfo.getTodayScore() + "");

            int daysSignIn = signInInfo.getDaysSignIn();
            // Splits the day count into three digits for the three boxes: 127 gives 1, 2 and 7,
            // and 5 gives 0, 0 and 5; counts of 1000 or more show only the last three digits, so
            // 1234 shows 2, 3 and 4.
            int one = daysSignIn / 1 % 10;
            int ten = daysSignIn / 10 % 10;
            int hundred = daysSignIn / 100 % 10;
            dayRightText.setText("" + one);
            dayMiddleText.setText("" + ten);
            dayLeftText.setText("" + hundred);

            // A signed-in state shows the disabled popup button and the signed icon; otherwise the
            // active images are used.
            if (isSignedIn) {
                knowImg.setImageResource(R.mipmap.qianda_pop_button_disabled);
                mSignInImg.setImageResource(R.mipmap.wdjf_icon_yqd);
            } else {
                knowImg.setImageResource(R.mipmap.qiandao_pop_button_default);
                mSignInImg.setImageResource(R.mipmap.wdjf_icon_qd);
            }
        }
    }

    @Override
    public void onMessageReceived(AppBean bean) {
        // A success refreshes both data sets, then toggles the popup: shown if hidden, dismissed
        // if already showing.
        if (bean.isSuccess()) {
            presenter.loadSignIn();
            presenter.loadIntegration(ImSession.getTel());
            if (!popupWindow.isShowing()) {
                showPopup();
            } else {
                dismissPopup();
            }
        }
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void initPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_signin_layout, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the focusable flag passed here
        // is overridden to false two lines below.
        popupWindow = new PopupWindow(view, -1, -2, true);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        //绑定对象
        signInText = view.findViewById(R.id.sign_in_text);
        knowImg = view.findViewById(R.id.know_image);
        dayLeftText = view.findViewById(R.id.day_left);
        dayMiddleText = view.findViewById(R.id.day_middle);
        dayRightText = view.findViewById(R.id.day_right);
        // Every way of dismissing, including the close and know_image buttons and the toggle, ends
        // here and restores the full window brightness dimmed by showPopup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtils.setBackgroundAlpha(1.0f, activity);
            }
        });
        view.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        view.findViewById(R.id.know_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
    }

    private void showPopup() {
        // The guard keeps a second show from stacking; the window behind is dimmed to 0.3 until
        // the dismiss listener restores it.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(mRootLayout, Gravity.CENTER, 0, 0);
            WindowUtils.setBackgroundAlpha(0.3f, activity);
        }
    }
}
