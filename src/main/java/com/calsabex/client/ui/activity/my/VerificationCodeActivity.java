/*
 * Runs the screen where the user enters the SMS code for the phone number and city passed in as
 * intent extras. A complete code goes to presenter.resetPassword. The presenter answers through
 * the MessageCallback methods: showText carries the login response, showError carries failures,
 * and a successful onAlert restarts the resend countdown. On a successful login the user data is
 * saved to prefs, a push alias is set, the IM login starts and the screen closes. countDownTimer
 * is created in initView, and onAlert and onDestroy both use it.
 */
package com.calsabex.client.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.UserBean;
import com.calsabex.client.ui.activity.my.contract.MessageCallback;
import com.calsabex.client.ui.activity.my.presenter.PasswordPresenter;
import com.calsabex.client.util.BitmapFileUtil;
import com.calsabex.client.util.LogUtil;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.StatusBarUtils;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.widget.VerificationCode;
import es.dmoral.toasty.Toasty;

import java.io.File;

/**
 * The presenter is created in initView and reports back through the MessageCallback methods; one
 * listener serves both the back arrow and the resend text.
 */
public class VerificationCodeActivity extends BaseActivity<PasswordPresenter> implements MessageCallback, View.OnClickListener {

    ImageView leftImage;
    TextView titleText;
    VerificationCode codeInput;
    TextView telephoneText;
    TextView regainText;
    /**
     * Both fields start as "" but initView replaces them with the "Tel" and "CityName" extras,
     * which are null when the caller leaves them out.
     */
    String phoneNumber = "";
    String cityName = "";
    /**
     * Runs for 60 seconds from when the screen opens and again after each successful onAlert; the
     * resend text stays disabled while it runs.
     */
    CodeCountDownTimer countDownTimer;

    /**
     * 保存登录信息
     */
    private void saveUserInfo(UserBean userBean) {
        PrefsHelper.setNoticeVisible(true);
        // Downloads the avatar only when picUrl is set and differs from the cached "header_img"
        // value, so the same picture is not fetched twice. This check must run before the write
        // below, which overwrites that key.
        if (StringUtils.isNotEmpty(userBean.getPicUrl()) && !((String) PrefsHelper.getPref(context, "header_img", "")).equals(userBean.getPicUrl())) {
            BitmapFileUtil.downloadPicture(UrlConstants.ossHost + userBean.getPicUrl(), BitmapFileUtil.getCachePath());
        }
        if (StringUtils.isNotEmpty(userBean.getPicUrl())) {
            PrefsHelper.putPref(context, "header_img", userBean.getPicUrl());
        }
        if (userBean != null) {
            PrefsHelper.saveObject(context, "User", userBean);
        }
        // UserId is written unconditionally, while each other field is written only when it is
        // non-empty.
        PrefsHelper.putPref(context, "UserId", userBean.getId());
        if (StringUtils.isNotEmpty(userBean.getTel())) {
            // The phone number is stored under both "Tel" and "UserName".
            PrefsHelper.putPref(context, "Tel", userBean.getTel());
            PrefsHelper.putPref(context, "UserName", userBean.getTel());
        }
        if (StringUtils.isNotEmpty(userBean.getNick())) {
            PrefsHelper.putPref(context, "NickName", userBean.getNick());
        }
        if (StringUtils.isNotEmpty(userBean.getChineseName())) {
            PrefsHelper.putPref(context, "ChineseName", userBean.getChineseName());
        }
        if (StringUtils.isNotEmpty(userBean.getToken())) {
            PrefsHelper.putPref(context, "Token", userBean.getToken());
        }
        if (StringUtils.isNotEmpty(userBean.getPicUrl())) {
            PrefsHelper.putPref(context, "header_img", userBean.getPicUrl());
        }
        if (StringUtils.isNotEmpty(userBean.getImUsername())) {
            PrefsHelper.putPref(context, "im_Username", userBean.getImUsername());
        }
        if (StringUtils.isNotEmpty(userBean.getImPassword())) {
            PrefsHelper.putPref(context, "im_Password", userBean.getImPassword());
        }

        String mobile = userBean.getTel();
        if (StringUtils.isNotEmpty(mobile)) {
            // Registers the phone number as this device's push alias, so pushes can be targeted by
            // phone number.
            JPushInterface.setAlias(this, 9999, mobile);
        }
        // Passes this device's id to the presenter once the user data has been saved.
        presenter.checkPhone(ImSession.fetchDeviceId(this));
    }

    private void handleLoginResponse(String response) {
        // A blank response is ignored completely: nothing is shown and the code input keeps its
        // digits.
        if (StringUtils.isNotBlank(response)) {
            AppBean<UserBean> appBean = JSON.parseObject(response, new TypeReference<AppBean<UserBean>>() {
            });
            if (appBean.isSuccess()) {
                UserBean user = appBean.getContent();
                // The login flag is set before the user is saved, and it stays set for the
                // status-3 path as well.
                PrefsHelper.setLogin(VerificationCodeActivity.this, true);
                saveUserInfo(user);
                // Status 3 opens AccountClosureActivity and skips the IM login and the
                // LoginActivity cleanup. Both paths reach finish() below.
                if (user.getStatus() == 3) {
                    openActivity(AccountClosureActivity.class);
                } else {
                    // The IM login is asynchronous. Only a result of 0 goes on to upload the
                    // avatar file from BitmapFileUtil.getCachePath(), the same path the avatar
                    // download above writes to. Any other result is only logged.
                    JMessageClient.login(user.getImUsername(), user.getImPassword(), new BasicCallback() {
                        @Override
                        public void gotResult(int i, String s) {
                            if (i != 0) {
                                LogUtil.log("getResult", s);
                                return;
                            }
                            JMessageClient.updateUserAvatar(new File(BitmapFileUtil.getCachePath()), new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {
                                    LogUtil.log("getResult", s);
                                }
                            });
                        }
                    });
                    // Closes the login screen held in a static field and clears the reference, so
                    // that instance is finished only once.
                    if (LoginActivity.instance != null) {
                        LoginActivity.instance.finish();
                        LoginActivity.instance = null;
                    }
                }
                // Runs straight away, without waiting for the IM login callback.
                finish();
            } else {
                // On a failed result, the entered digits are cleared so the user can type the code
                // again.
                codeInput.clearCode();
                showToast(appBean.getMessage());
            }
        }
    }

    @Override
    public void onAlert(AppBean appBean) {
        if (appBean.isSuccess()) {
            // Restarts the countdown only on a success result, so a failed resend leaves the
            // resend text enabled.
            countDownTimer.start();
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The presenter must exist and be attached before the input listener can fire.
        presenter = new PasswordPresenter(this);
        presenter.attachView(this);
        StatusBarUtils.setStatusBarTransparent(this);
        leftImage = findViewById(R.id.left_img);
        titleText = findViewById(R.id.title_name);
        codeInput = findViewById(R.id.phone_code);
        telephoneText = findViewById(R.id.telephone);
        regainText = findViewById(R.id.regain_code);
        this.titleText.setText("");
        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("Tel");
        cityName = intent.getStringExtra("CityName");
        // If the "Tel" extra is missing, the concatenation shows the literal text "null".
        telephoneText.setText("验证码已发送至" + phoneNumber);
        //输入监听
        codeInput.setOnInputListener(new VerificationCode.OnInputListener() {
            @Override
            public void onInputComplete(String code) {
                // Called each time the input reaches its full length; there is no guard against a
                // second submission.
                presenter.resetPassword(phoneNumber, code, cityName);
            }

            @Override
            public void onInputIncomplete() {

            }
        });
        // 60 * 1000 = 60,000 ms in total with a tick every 1,000 ms, so the label counts down
        // about once per second.
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
        countDownTimer.start();
    }

    @Override
    public void showText(String response) {
        handleLoginResponse(response);
    }

    @Override
    public void showError(String response) {
        if (StringUtils.isNotBlank(response)) {
            // Parsed as a plain AppBean because only isSuccess and the message are read. Toasty is
            // passed 1, which is Toast.LENGTH_LONG.
            AppBean appBean = JSON.parseObject(response, new TypeReference<AppBean>() {
            });
            if (!appBean.isSuccess()) {
                Toasty.error(this, appBean.getMessage(), 1).show();
            }
        }
    }

    @Override
    public void bindBackButton() {
        leftImage.setOnClickListener(this);
        regainText.setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_verification_code;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.regain_code:
                // Asks the presenter to send the code again. The countdown restarts only when
                // onAlert later reports success.
                presenter.loadUserInfo(phoneNumber);
                break;
        }
    }

    class CodeCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick 方法
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            regainText.setEnabled(false);
            // Integer division turns the remaining milliseconds into whole seconds; for example,
            // 45,800 ms gives 45 and shows "45s可重新获取".
            regainText.setText(millisUntilFinished / 1000 + "s可重新获取");
        }

        @Override
        public void onFinish() {
            // Re-enables resending and switches the text to the blue color.
            regainText.setEnabled(true);
            regainText.setText("重新验证");
            regainText.setTextColor(ContextCompat.getColor(context, R.color.default_blue));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating regainText after the activity is gone.
        countDownTimer.cancel();
    }

}
