/*
 * Runs a simpler forgotten-password screen with phone, code and password fields and no captcha or
 * confirm field. Tapping the code text validates the phone, passes it with the current code-field
 * text to presenter.loadCardDetail and starts the 60-second lock without waiting for a reply. The
 * save button validates the fields and calls presenter.submitCard. The result arrives in
 * onVoidResult, which saves the phone under "UserName" and closes the screen on success.
 */
package com.calsabex.client.ui.activity.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.my.contract.VoidCallback;
import com.calsabex.client.ui.activity.my.presenter.CardPresenterImpl;
import com.calsabex.client.util.FieldTextWatcher;
import com.calsabex.client.util.PhoneUtil;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.widget.ClearEditText;

public class ResetPwdsActivity extends BaseActivity<CardPresenterImpl> implements VoidCallback, View.OnClickListener {
    private TextView titleText;
    private ImageView backImage;
    private ClearEditText phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private TextView getCodeText;
    /**
     * Created once in initView, started on each code request and cancelled in onDestroy.
     */
    private ResetPwdsCountDownTimer countDownTimer;
    /**
     * Set on save so that onVoidResult can store the phone; it is stored only when not empty.
     */
    private String phoneNumber = "";

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bindBackButton() {
        // Dereferences views that initView assigns, so initView must have run first.
        super.bindBackButton();
        phoneEdit.addTextChangedListener(new FieldTextWatcher(phoneEdit));
        codeEdit.addTextChangedListener(new FieldTextWatcher(codeEdit));
        passwordEdit.addTextChangedListener(new FieldTextWatcher(passwordEdit));
        findViewById(R.id.save_btn).setOnClickListener(this);
        backImage.setOnClickListener(this);
        getCodeText.setOnClickListener(this);


    }

    @Override
    public Object getLayout() {
        return R.layout.activity_reset_pwds;
    }

    @Override
    public void initView(@Nullable Bundle instanceState) {
        // The presenter is attached to this activity, which implements VoidCallback, so
        // onVoidResult and onVoidFailed can receive its results.
        presenter = new CardPresenterImpl(this);
        presenter.attachView(this);
        titleText = findViewById(R.id.title_name);
        backImage = findViewById(R.id.left_img);
        phoneEdit = findViewById(R.id.phone_et);
        codeEdit = findViewById(R.id.code_et);
        passwordEdit = findViewById(R.id.password_et);
        getCodeText = findViewById(R.id.code_text);
        titleText.setText("忘记密码");
        backImage.setImageResource(R.mipmap.arrow_left);
        backImage.setVisibility(View.VISIBLE);
        // 60000 ms in 1000 ms steps gives a 60-second lock.
        countDownTimer = new ResetPwdsCountDownTimer(60000, 1000);
    }

    @Override
    public void onVoidResult(AppBean result) {
        if (result.isSuccess()) {
            ToastUtil.showShortToast(this, "修改成功");
            if (StringUtils.isNotEmpty(phoneNumber)) {
                PrefsHelper.putPref(this, "UserName", phoneNumber);
            }
            finish();
        } else {
            showToast(result.getMessage());
        }
    }

    @Override
    public void onVoidFailed(AppBean result) {
        showToast(result.getMessage());
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps ticks from updating getCodeText after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.save_btn:
                phoneNumber = phoneEdit.getText().toString().trim();
                String code = codeEdit.getText().toString().trim();
                // The password is not trimmed, so spaces count toward the 6-16 length; "abc12" is
                // rejected and "abc123" passes.
                String pwd = passwordEdit.getText().toString();
                if (!PhoneUtil.isValidPhone(phoneNumber)) {
                    // Each failed check shows its own toast and returns before the presenter is
                    // called.
                    ToastUtil.showShortToast(context, "请填写正确的手机号码");
                    return;
                }
                if (StringUtils.isEmpty(code)) {
                    ToastUtil.showShortToast(context, "请填写验证码");
                    return;
                }

                if (!StringUtils.isNotEmpty(pwd)) {
                    ToastUtil.showShortToast(context, "请填写密码");
                    return;
                }

                if (pwd.length() < 6 || pwd.length() > 16) {
                    ToastUtil.showShortToast(context, "密码为6-16个字符，字母、数字或特殊符号组成");
                    return;
                }


                presenter.submitCard(phoneNumber, code, pwd);
                break;

            case R.id.code_text:
                String mPhone = phoneEdit.getText().toString().trim();
                if (!PhoneUtil.isValidPhone(mPhone)) {
                    ToastUtil.showShortToast(context, "请填写正确的手机号码");
                    return;
                }
                // The code field's current text goes along as the second argument, even if it is
                // still empty at this point.
                String reg_token = codeEdit.getText().toString().trim();
                presenter.loadCardDetail(mPhone, reg_token);
                // Started as soon as the request is issued, so the code text stays locked even if
                // the request fails.
                countDownTimer.start();
                break;
        }

    }

    /**
     * Each tick makes the code text unclickable and shows whole seconds left, so 12800 ms shows
     * "12S"; onFinish makes it clickable again.
     */
    class ResetPwdsCountDownTimer extends CountDownTimer {


        public ResetPwdsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeText.setClickable(false);
            getCodeText.setText(millisUntilFinished / 1000 + "S");

        }

        @Override
        public void onFinish() {
            getCodeText.setText("重新验证");
            getCodeText.setClickable(true);
        }
    }
}
