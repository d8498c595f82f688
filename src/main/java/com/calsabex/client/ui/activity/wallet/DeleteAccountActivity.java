/*
 * Shows one withdrawal account passed in the intent and deletes it after the user enters a
 * verification code. The account arrives as a DriverCashAccount under
 * WithdrawAccountActivity.accountExtraKey; its id is kept in accountId, and an account type of 1
 * fills the alipayLayout fields while any other type fills the unionpayLayout bank fields. The
 * send-code button calls presenter.loadAccount, and a successful bean passed to onRefundFailed
 * starts a 60-second countdown that locks that button. Save calls presenter.updateAccount with the
 * typed code, and a successful bean passed to onRefundSubmitted closes the screen with RESULT_OK.
 */
package com.calsabex.client.ui.activity.wallet;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.DriverCashAccount;
import com.calsabex.client.ui.activity.wallet.contract.RefundView;
import com.calsabex.client.ui.activity.wallet.presenter.AccountPresenter;

public class DeleteAccountActivity extends BaseActivity<AccountPresenter> implements RefundView, View.OnClickListener{
    TextView titleText;
    LinearLayout unionpayLayout;
    LinearLayout alipayLayout;
    EditText accountNameEt;
    EditText alipayEt;
    EditText cardholderEt;
    EditText bankNameEt;
    EditText bankAccountEt;
    EditText checkCodeEt;

    private Button sendCodeBtn;
    private CodeCountDownTimer codeTimer;
    /**
     * Stays 0 when no account extra was passed, and is sent as is in both presenter calls.
     */
    private int accountId;

    private void deleteAccount() {
        // The code is read when the button is tapped and sent exactly as typed, including when it
        // is empty.
        String checkCode = checkCodeEt.getText().toString();
        presenter.updateAccount(accountId, checkCode);
    }

    private void sendCheckCode() {
        // Only the account id is sent; the outcome arrives through onRefundFailed, which starts
        // the countdown on success.
        presenter.loadAccount(accountId);
    }

    @Override
    public void onRefundSubmitted(AppBean bean) {
        // A null bean is ignored. On success the result is set and finish is requested, and the
        // server message is toasted in both outcomes.
        if(null != bean){
            if (bean.isSuccess()) {
                setResult(RESULT_OK);
                finish();
            }
            showToast(bean.getMessage());
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        //初始化数据载体
        presenter = new AccountPresenter(this);
        presenter.attachView(this);
        //获取界面ID
        titleText = findViewById(R.id.title_name);
        unionpayLayout = findViewById(R.id.unionpay_ll);
        alipayLayout = findViewById(R.id.alipay_ll);
        accountNameEt = findViewById(R.id.account_name);
        alipayEt = findViewById(R.id.alipay_et);
        cardholderEt = findViewById(R.id.chikarenEt);
        bankNameEt = findViewById(R.id.bankNameEt);
        bankAccountEt = findViewById(R.id.bank_account);
        checkCodeEt = findViewById(R.id.checkCode);
        sendCodeBtn = findViewById(R.id.sendCheckCode_btn);
        //赋值
        titleText.setText("删除账户");
        // 60,000 ms in total with a tick each second.
        codeTimer = new CodeCountDownTimer(1 * 60 * 1000, 1000);

//        找回提现账户
        DriverCashAccount account = (DriverCashAccount) getIntent().getSerializableExtra(WithdrawAccountActivity.accountExtraKey);

        if (account != null) {
            accountId = account.getId();
            // Type 1 shows the alipayLayout fields; any other type value shows the unionpayLayout
            // bank fields.
            if (account.getAccountType() == 1) {
                unionpayLayout.setVisibility(View.GONE);
                alipayLayout.setVisibility(View.VISIBLE);
                accountNameEt.setText(account.getAccountName());
                alipayEt.setText(account.getAccountShowNumber());
            } else {
                unionpayLayout.setVisibility(View.VISIBLE);
                alipayLayout.setVisibility(View.GONE);
                cardholderEt.setText(account.getAccountName());
                bankNameEt.setText(account.getBankName());
                bankAccountEt.setText(account.getAccountShowNumber());
            }
        }
    }

    @Override
    public void bindBackButton() {
        // The base setup runs first; setting left_img's listener afterwards replaces any click
        // listener the base put on that view.
        super.bindBackButton();
        findViewById(R.id.left_img).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
        sendCodeBtn.setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_delete_account;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.save_btn:
                deleteAccount();
                break;
            case R.id.sendCheckCode_btn:
                // Last case in the switch, so it needs no break.
                sendCheckCode();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating the button after the screen is gone.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onRefundFailed(AppBean bean) {
        if(null != bean){
            if (bean.isSuccess()) {
                // start() begins the countdown again from the full 60 seconds.
                codeTimer.start();
            }
            showToast(bean.getMessage());
        }
    }

    /**
     * An inner class, so it can reach sendCodeBtn directly.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends the button is clickable again and shows the resend text.
            sendCodeBtn.setText("重新发送");
            sendCodeBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the button locked and shows whole seconds left, truncated: 42,700 ms
            // shows "42S".
            sendCodeBtn.setClickable(false);
            sendCodeBtn.setText(millisUntilFinished / 1000 + "S");
        }
    }

}
