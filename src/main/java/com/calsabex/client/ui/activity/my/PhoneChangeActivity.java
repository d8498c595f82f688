/*
 * Replaces the account phone number. The old number arrives as the `Tel` extra and is shown with
 * an optional server remark fetched at start. Tapping the code text checks the new number against
 * the server and, if it is free, passes it to the presenter's `loadAppDetail`; a successful
 * `onTransferDone` starts a 60-second resend countdown. Confirm validates both fields and hands
 * them to the presenter's `checkVersion`. On a successful `onTransferFailed` it clears preferences
 * and reopens login with the new number.
 */
package com.calsabex.client.ui.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.DriversBean;
import com.calsabex.client.entity.PhoneCheckBean;
import com.calsabex.client.entity.Remark;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.activity.my.contract.TransferCallback;
import com.calsabex.client.ui.activity.my.presenter.AppPresenterImpl;
import com.calsabex.client.util.FieldTextWatcher;
import com.calsabex.client.util.PhoneUtil;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;
import com.google.gson.Gson;

/**
 * 更换手机号
 */
public class PhoneChangeActivity extends BaseActivity<AppPresenterImpl>
        implements TransferCallback, View.OnClickListener {

    private TextView titleText;
    private ImageView leftImage;
    private EditText newPhoneEdit;
    public EditText codeEdit;
    private TextView codeText;
    private TextView telephoneText;
    private TextView remarkText;
    /**
     * Created once in `initView`. It is started on a successful `onTransferDone` and cancelled in
     * `onDestroy`, so ticks stop updating views after the screen is gone.
     */
    private CodeCountDownTimer codeTimer;

    private String oldPhone;
    /**
     * Written in `submitChange` before validation. The success handler later reads it to prefill
     * the login screen, and it starts out empty.
     */
    private String newPhone = "";

    /**
     * Sends a GET with the old number and platform 1. Only when the status is 200 is the first
     * `Remark` of the data list read, and only a non-empty text makes the remark view visible.
     */
    private void loadChangeRemark() {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl(UrlConstants.alterTelRemarkUrl);
        builder.addParam("curTel", oldPhone);
        builder.addParam("platform", 1);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String content) {
                DriversBean<Remark> response = new Gson().fromJson(content,
                        new TypeReference<DriversBean<Remark>>(){}.getType());
                if (response.getStatus() == 200) {
                    Remark remark = response.getDatum().getData().get(0);
                    if (remark.getRemark() != "" && !remark.getRemark().equals("")) {
                        remarkText.setVisibility(View.VISIBLE);
                        remarkText.setText(remark.getRemark());
                    }
                }
            }
        });
        builder.build().get();
    }

    /**
     * Proceeds to `presenter.loadAppDetail` only when the status is 200 and the first entry
     * reports `isExit` false. A taken number shows the entry's message, and any other status shows
     * the response message.
     */
    private void checkPhoneExists(final String phone) {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl(UrlConstants.changeTelCheckUrl);
        builder.addParam("tel", phone);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String content) {
                DriversBean<PhoneCheckBean> response = new Gson().fromJson(content,
                        new TypeReference<DriversBean<PhoneCheckBean>>(){}.getType());
                if (response.getStatus() == 200) {
                    PhoneCheckBean bean = response.getDatum().getData().get(0);
                    if (!bean.isExit()) {
                        presenter.loadAppDetail(phone);
                    } else {
                        showToast(bean.getMsg());
                    }
                } else {
                    showToast(response.getMessage());
                }
            }
        });
        builder.build().get();
    }

    /**
     * An invalid number returns with no toast from this method; an empty code shows one. Both
     * values are trimmed first.
     */
    private void submitChange() {
        newPhone = newPhoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (!PhoneUtil.isValidPhone(newPhone)) {
            return;
        }
        if (StringUtils.isEmpty(code)) {
            ToastUtil.showLongToast(this, "验证码不能为空!");
            return;
        }
        presenter.checkVersion(ImSession.getUserId(), newPhone, code);
    }

    /**
     * Each tick shows the whole seconds left, so 59999 ms displays as `59S`, and keeps the code
     * text unclickable. `onFinish` restores the resend label and re-enables clicks.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            codeText.setText("重新验证");
            codeText.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            codeText.setClickable(false);
            codeText.setText(millisUntilFinished / 1000 + "S");
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        presenter = new AppPresenterImpl();
        presenter.attachView(this);


        titleText = findViewById(R.id.title_name);
        leftImage = findViewById(R.id.left_img);
        newPhoneEdit = findViewById(R.id.newPhoneEt);
        codeEdit = findViewById(R.id.codeEt);
        codeText = findViewById(R.id.code_text);
        telephoneText = findViewById(R.id.telphone_text);
        remarkText = findViewById(R.id.tel_remark_tv);

        titleText.setText("更换手机号");
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setImageResource(R.mipmap.arrow_left);
        // 60 seconds in total with one tick per second.
        codeTimer = new CodeCountDownTimer(60 * 1000, 1000);
        // `PersonCenterActivity` supplies this extra. It must be read before `loadChangeRemark`
        // sends it as `curTel`.
        oldPhone = getIntent().getStringExtra("Tel");
        telephoneText.setText(oldPhone);
        loadChangeRemark();
    }

    /**
     * A success toasts and starts the countdown; otherwise the server message is shown and the
     * code text stays clickable.
     */
    @Override
    public void onTransferDone(AppBean content) {

        if (content.isSuccess()) {
            ToastUtil.showLongToast(this, "短信发送成功");
            codeTimer.start();
        } else {
            showToast(content.getMessage());
        }
    }

    /**
     * Calls the base binding first, then wraps both inputs in `FieldTextWatcher` and routes
     * confirm, back and code clicks to `onClick`.
     */
    @Override
    public void bindBackButton() {
        super.bindBackButton();

        newPhoneEdit.addTextChangedListener(new FieldTextWatcher(newPhoneEdit));
        codeEdit.addTextChangedListener(new FieldTextWatcher(codeEdit));
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        leftImage.setOnClickListener(this);
        codeText.setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_phone_change ;
    }

    @Override
    protected void onDestroy() {
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * The code button validates the new number locally before any request is sent.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.code_text:
                String phoneNum = newPhoneEdit.getText().toString().trim();
                if (!PhoneUtil.isValidPhone(phoneNum)) {
                    return;
                }
                checkPhoneExists(phoneNum);
                break;
            case R.id.confirm_btn:
                submitChange();
                break;
        }
    }

    /**
     * Handles both outcomes. On success it toasts, sets `RESULT_OK`, and clears all stored
     * preferences before writing the new number as `UserName`. That order matters, because writing
     * it before the clear would wipe it. The login screen opens with the same value and this
     * screen finishes. On failure only the server message is shown.
     */
    @Override
    public void onTransferFailed(AppBean content) {

        if (content.isSuccess()) {
            ToastUtil.showLongToast(this, "修改成功");
            setResult(Activity.RESULT_OK);

            PrefsHelper.clear(context);

            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("UserName", newPhone);
            PrefsHelper.putPref(context, "UserName", newPhone);
            startActivity(intent);
            finish();
        } else {
            showToast(content.getMessage());
        }
    }
}
