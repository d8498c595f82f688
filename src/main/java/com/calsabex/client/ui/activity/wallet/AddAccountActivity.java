/*
 * Screen for adding a withdrawal account: the user enters a holder name and an account number,
 * requests a verification code, then submits all three through the WithdrawPresenter. Both buttons
 * go through checkInput, which refreshes the holderName and account fields and rejects empty input
 * with a toast. Results come back through the OrderCancelView callbacks. onOrderRefunded handles
 * the code request and, on success, starts a 60-second CheckCodeTimer that locks the send button.
 * onOrderCancelled handles the submit, returning RESULT_OK and closing the screen on success, and
 * onDestroy cancels the timer.
 */
package com.calsabex.client.ui.activity.wallet;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.wallet.contract.OrderCancelView;
import com.calsabex.client.ui.activity.wallet.presenter.WithdrawPresenter;
import com.calsabex.client.util.StringUtils;

/***
 * 添加支付宝账户
 *
 */
public class AddAccountActivity extends BaseActivity<WithdrawPresenter> implements OrderCancelView, View.OnClickListener {

    TextView titleView;
    EditText nameEdit;
    EditText accountEdit;
    EditText codeEdit;
    Button sendCodeButton;
    /**
     * Cached copies of the trimmed name and account text; checkInput rewrites them on every call,
     * so they hold the last values that were checked.
     */
    private String holderName = "", account = "";
    /**
     * Both are sent unchanged to submitWithdraw, and nothing on this screen changes either of them
     * from 1.
     */
    private int accountType = 1;
    private int userType = 1;
    private CheckCodeTimer checkCodeTimer;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new WithdrawPresenter(this);
        presenter.attachView(this);
        titleView = findViewById(R.id.title_name);
        nameEdit = findViewById(R.id.cardholder);
        accountEdit = findViewById(R.id.alipay_et);
        codeEdit = findViewById(R.id.checkCode);
        sendCodeButton = findViewById(R.id.sendCheckCode_btn);
        titleView.setText("添加账户");
        // 60000 ms in total with a tick every 1000 ms; the timer is created here but only started
        // once a code request succeeds.
        checkCodeTimer = new CheckCodeTimer(60000, 1000);
    }

    /**
     * Checks run in the order name, account, then code, and stop at the first empty one, so only
     * one toast shows. The code is checked only when needcheckCode is true, which lets the
     * send-code path skip it.
     */
    private boolean checkInput(boolean needcheckCode) {
        holderName = nameEdit.getText().toString().trim();
        account = accountEdit.getText().toString().trim();
        if (StringUtils.isEmpty(holderName)) {
            showToast("请输入姓名");
            return false;
        }
        if (StringUtils.isEmpty(account)) {
            showToast("请输入账号");
            return false;
        }
        if (needcheckCode) {
            String code = codeEdit.getText().toString().trim();
            if (StringUtils.isEmpty(code)) {
                showToast("请输入验证码");
                return false;
            }
        }
        return true;
    }

    /***
     * 发送验证码
     */
    private void sendVerifyCode() {
        if (!checkInput(false)) {
            return;
        }
        // The user id is turned into text and back into an int before it is passed to the
        // presenter.
        String tel = String.valueOf(ImSession.getUserId());
        presenter.loadItem(Integer.parseInt(tel));
    }

    /***
     * 确认添加
     */
    private void submitAccount() {
        if (!checkInput(true)) {
            return;
        }
        holderName = nameEdit.getText().toString().trim();
        account = accountEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // The empty string fills the slot between account and code, and accountType and userType
        // are both 1.
        presenter.submitWithdraw(ImSession.getUserId(), accountType, holderName, account, "", code, userType);
    }

    @Override
    public void bindBackButton() {
        findViewById(R.id.left_img).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_add_account;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating the button after the screen is gone.
        if (checkCodeTimer != null) {
            checkCodeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onOrderCancelled(AppBean appBean) {
        // A null result is ignored without any message.
        if (appBean != null) {
            if (appBean.isSuccess()) {
                setResult(RESULT_OK);
                showToast("添加成功!");
                finish();
            } else {
                showToast("添加失败!" + appBean.getMessage());
            }
        }
    }

    @Override
    public void onOrderRefunded(AppBean appBean) {
        if (appBean != null) {
            String msg;
            if (appBean.isSuccess()) {
                // Only a successful send starts the countdown, so after a failure the button stays
                // clickable and the user can retry at once.
                checkCodeTimer.start();
                msg = "发送成功";
            } else {
                msg = "发送失败！" + appBean.getMessage();
            }
            showToast(msg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn:
                submitAccount();
                break;
            case R.id.sendCheckCode_btn:
                sendVerifyCode();
                break;
            case R.id.left_img:
                finish();
                break;
            default:
                break;
        }
    }

    class CheckCodeTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CheckCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the button once the 60 seconds run out, so another code can be requested.
            sendCodeButton.setText("重新发送");
            sendCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds, e.g. 59999 ms left shows as 59S. Clickability
            // is cleared on each tick to keep the button locked during the countdown.
            sendCodeButton.setClickable(false);
            sendCodeButton.setText(millisUntilFinished / 1000 + "S");
        }
    }
}
