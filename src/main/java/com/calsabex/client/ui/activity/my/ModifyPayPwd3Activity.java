/*
 * Builds one 60-second CodeCountDownTimer with one-second steps in initView and reuses it for
 * every code request. The stored phone number from ImSession is shown beside the input. Submission
 * checks locally for a password of six or more characters and a non-empty code, encodes only the
 * password, and passes both to the presenter. Success arrives in onWithdrawSubmitted, which also
 * finishes the earlier ModifyPayPwdsActivity through its static instance; failures arrive in
 * onWithdrawFailed. onDestroy cancels the timer so its callbacks stop touching codeText.
 */
package com.calsabex.client.ui.activity.my;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.my.contract.WithdrawCallback;
import com.calsabex.client.ui.activity.my.presenter.FeedbackPresenter;
import com.calsabex.client.util.PasswordEncoder;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.widget.PasswordInputView;

/**
 * Changes the pay password using a code. Tapping code_text calls presenter.loadWithdrawInfo and
 * starts a countdown; confirm calls presenter.submitWithdraw.
 */
public class ModifyPayPwd3Activity extends BaseActivity<FeedbackPresenter> implements WithdrawCallback, View.OnClickListener {
    private TextView titleView;
    private TextView phoneText;
    private PasswordInputView passwordInput;
    private TextView codeText;
    private EditText codeEdit;
    /**
     * Created once in initView and reused; each start() begins the same 60-second countdown again.
     */
    private CodeCountDownTimer codeTimer;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new FeedbackPresenter();
        presenter.attachView(this);
        titleView = findViewById(R.id.title_name);
        passwordInput = findViewById(R.id.passwordInputView);
        codeEdit = findViewById(R.id.code_et);
        phoneText = findViewById(R.id.phone_text);
        codeText = findViewById(R.id.code_text);
        titleView.setText("修改支付密码");
        phoneText.setText(ImSession.getTel());
        codeTimer = new CodeCountDownTimer(60000, 1000);
    }

    @Override
    public void onWithdrawSubmitted(AppBean appBean) {

        if (appBean.isSuccess()) {
            showToast("修改成功");
            //获取ModifyPayPwdsActivity实例
            if (ModifyPayPwdsActivity.instance != null) {
                ModifyPayPwdsActivity.instance.finish();
                ModifyPayPwdsActivity.instance = null;
            }
            finish();
        } else {
            showToast(appBean.getMessage());
        }
    }

    @Override
    public void onWithdrawFailed(AppBean appBean) {
        // Shows the server message only; the countdown keeps running.
        showToast(appBean.getMessage());
    }

    @Override
    public void bindBackButton() {
        findViewById(R.id.left_img).setOnClickListener(this);
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        findViewById(R.id.code_text).setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_modify_pay_pwd3;
    }

    @Override
    protected void onDestroy() {
        if (codeTimer != null) {
            // Cancelling before super.onDestroy stops onTick and onFinish from updating codeText
            // after the screen is gone.
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                this.finish();
                break;
            case R.id.confirm_btn:
                submitNewPayPwd();
                break;
            case R.id.code_text:
                presenter.loadWithdrawInfo();
                // The countdown starts on tap, before any presenter response and whatever that
                // response turns out to be.
                codeTimer.start();
                break;
            default:
                break;
        }
    }

    // 校验密码和验证码后提交
    private void submitNewPayPwd() {
        try {
            String password = passwordInput.getText().toString().trim();
            // An empty password, or one under six trimmed characters, is rejected before the code
            // is checked.
            if (StringUtils.isEmpty(password) || password.length() < 6) {
                showToast("请输入6位数密码");
                return;
            }
            String verifyCode = codeEdit.getText().toString().trim();
            if (StringUtils.isEmpty(verifyCode)) {
                showToast("请输入验证码!");
                return;
            }
            String newPwd = PasswordEncoder.encode(password);
            // The code is sent as typed; only the password is encoded.
            presenter.submitWithdraw(verifyCode, newPwd);
        } catch (Exception e) {
            // Encoding failures are printed and swallowed without a toast.
            e.printStackTrace();
        }
    }

    class CodeCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the text after the countdown so another code can be requested.
            codeText.setText("重新验证");
            codeText.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling the text on each tick blocks taps that would start a second countdown.
            // Integer division floors the remainder: 59999 ms shows "59S" and 1500 ms shows "1S".
            codeText.setClickable(false);
            codeText.setText(millisUntilFinished / 1000 + "S");
        }
    }
}
