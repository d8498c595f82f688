/*
 * Runs a forgotten-password screen that takes the user from a phone number to a new password.
 * Tapping the code text first asks the server for the captcha state. A state of 1 fetches a
 * captcha, shows it in a dimmed popup and posts the typed answer; any other state goes straight to
 * submitPasswordReset, whose success starts a 60-second lock on the code text. The save button
 * validates phone, code and both password fields and passes them to the presenter, whose reply
 * arrives in onVoidResult. Every request shares imei, which is read once in setupCaptchaPopup, and
 * each request re-reads the phone from phoneEdit.
 */
package com.calsabex.client.ui.activity.my;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.google.gson.Gson;

import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.CaptchaCheckBean;
import com.calsabex.client.entity.DriversBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.activity.my.contract.VoidCallback;
import com.calsabex.client.ui.activity.my.presenter.CardPresenterImpl;
import com.calsabex.client.util.FieldTextWatcher;
import com.calsabex.client.util.PhoneUtil;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.util.WindowUtils;
import com.calsabex.client.widget.ClearEditText;

import java.util.WeakHashMap;

/**
 * Serves as the presenter's view through VoidCallback and as the one click listener for the back
 * image, the save button and the code text.
 */
public class ResetPwdActivity extends BaseActivity<CardPresenterImpl> implements VoidCallback, View.OnClickListener {
    private TextView titleText;
    private ImageView backImage;
    private ClearEditText phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private TextView getCodeText;
    /**
     * Created once in initView, started after each successful submitPasswordReset and cancelled in
     * onDestroy.
     */
    private ResetPwdCountDownTimer countDownTimer;
    /**
     * Holds the trimmed phone captured on save; onVoidResult stores it only when it is not empty.
     */
    private String phoneNumber = "";
    /**
     * togglePwd, toggle_confirm_pwd and mRootLayout are package-visible because
     * ResetPwdActivity_ViewBinding assigns them; the other views come from findViewById in
     * initView.
     */
    ToggleButton togglePwd;
    ToggleButton toggle_confirm_pwd;
    LinearLayout mRootLayout;
    private EditText confirmPasswordEdit;
    /**
     * Built once in setupCaptchaPopup. captchaImage and captchaInput belong to its content view,
     * so captchaInput can be read even if the popup was never shown.
     */
    PopupWindow captchaPopup;
    ImageView captchaImage;
    EditText captchaInput;

    /**
     * Counts server rejections of the captcha answer. On the third it resets to 0 and fetches a
     * fresh captcha.
     */
    int verifyErrorCount = 0;
    /**
     * Device id from ImSession, set at the end of setupCaptchaPopup and sent with every captcha
     * and reset request.
     */
    String imei;
    /**
     * Image address built in requestCaptcha and loaded by loadCaptchaImage.
     */
    public String captchaUrl;
    /**
     * Counts answers rejected locally for not being 4 characters long; like verifyErrorCount, it
     * resets at 3 and fetches a new captcha.
     */
    private int captchaErrorCount;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bindBackButton() {
        // Uses views assigned in initView, so initView must run first. FieldTextWatcher goes on
        // the phone, code and password fields but not on the confirm field.
        super.bindBackButton();
        phoneEdit.addTextChangedListener(new FieldTextWatcher(phoneEdit));
        codeEdit.addTextChangedListener(new FieldTextWatcher(codeEdit));
        passwordEdit.addTextChangedListener(new FieldTextWatcher(passwordEdit));
        findViewById(R.id.save_btn).setOnClickListener(this);
        backImage.setOnClickListener(this);
        getCodeText.setOnClickListener(this);

        // Each toggle switches only its own field between plain and masked text, so the two fields
        // can differ.
        togglePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //选择状态显示明文--设置为可见的密码
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //默认状态显示密码
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        toggle_confirm_pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    confirmPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

    }

    @Override
    public Object getLayout() {
        return R.layout.activity_reset_pwd;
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
        confirmPasswordEdit = findViewById(R.id.password_confirm);
        getCodeText = findViewById(R.id.code_text);
        titleText.setText("忘记密码");
        backImage.setImageResource(R.mipmap.arrow_left);
        backImage.setVisibility(View.VISIBLE);
        // 60000 ms in 1000 ms steps gives the 60-second lock on the code text.
        countDownTimer = new ResetPwdCountDownTimer(60000, 1000);
        // Must run during initView because it inflates the popup and sets imei, which every later
        // request reads.
        setupCaptchaPopup();
    }

    @Override
    public void onVoidResult(AppBean result) {
        // On success the phone is saved under the "UserName" preference before the screen closes;
        // a failed result only shows the server message.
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

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.save_btn:
                // Kept in the field so that onVoidResult can store it after the presenter replies.
                phoneNumber = phoneEdit.getText().toString().trim();
                String code = codeEdit.getText().toString().trim();
                // The password is not trimmed, so spaces count toward the 6-16 limit and must
                // match the confirm field exactly. For example, "abc12" (5 chars) is rejected and
                // "abc123" passes.
                String pwd = passwordEdit.getText().toString();
                if (!PhoneUtil.isValidPhone(phoneNumber)) {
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

                if (!pwd.equals(confirmPasswordEdit.getText().toString())) {
                    ToastUtil.showShortToast(context, "两次输入的密码不一致");
                    return;
                }


                presenter.submitCard(phoneNumber, code, pwd);
                break;

            // Only the phone is checked here. The countdown starts later, once submitPasswordReset
            // reports success.
            case R.id.code_text:
                String mPhone = phoneEdit.getText().toString().trim();
                if (!PhoneUtil.isValidPhone(mPhone)) {
                    return;
                }

                checkCaptchaState();
                break;
        }

    }

    /**
     * Locks the code text while counting. Each tick makes it unclickable and shows whole seconds
     * left, so 45300 ms shows "45S" through integer division. onFinish restores the text and makes
     * it clickable again.
     */
    class ResetPwdCountDownTimer extends CountDownTimer {


        public ResetPwdCountDownTimer(long millisInFuture, long countDownInterval) {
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

    /**
     * Posts imei, phone and the typed captcha as JSON to captchaUrl. Status 200 closes the popup
     * and moves on to submitPasswordReset. Any other status shows the message and raises
     * verifyErrorCount, and every third rejection fetches a new captcha.
     */
    public void checkCaptcha() {
        WeakHashMap<String, String> paramsMap = new WeakHashMap<>();
        paramsMap.put("imei", imei);
        paramsMap.put("phoneNo", phoneEdit.getText().toString().trim());
        paramsMap.put("captchaStr", captchaInput.getText().toString().trim());

        HttpRequestBuilder builder = HttpRequest.builder();
        builder.withLoadingIndicator(this);
        builder.setJsonBody(new Gson().toJson(paramsMap));
        builder.setUrl(UrlConstants.captchaUrl);

        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                DriversBean<CaptchaCheckBean> bean = new Gson().fromJson(result, new TypeReference<DriversBean>() {
                }.getType());
                if (bean.getStatus() == 200) {
                    dismissCaptchaPopup();
                    submitPasswordReset();

                } else {
                    verifyErrorCount = verifyErrorCount + 1;
                    showToast(bean.getMessage());
                    if (verifyErrorCount == 3) {
                        verifyErrorCount = 0;
                        requestCaptcha(phoneEdit.getText().toString().trim());
                    }
                }
            }
        });

        builder.build().post();
    }

    /**
     * Sends a GET with imei and phone and ignores the reply body. On success it rebuilds the same
     * address in captchaUrl and shows the popup, where Glide loads the image from that address.
     * For example, imei "d1" and phone "13912345678" give captchaUrl +
     * "?imei=d1&phoneNo=13912345678".
     */
    public void requestCaptcha(String phone) {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.withLoadingIndicator(this);

        builder.addParam("imei", imei);
        builder.addParam("phoneNo", phone);
        builder.setUrl(UrlConstants.captchaUrl);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                captchaUrl = UrlConstants.captchaUrl + "?imei=" + imei + "&phoneNo=" + phoneEdit.getText().toString().trim();
                showCaptchaPopup();
            }
        });
        HttpRequest request = builder.build();
        request.getWithLoading(0);
    }

    /**
     * 发送验证码前检查验证码状态
     */
    public void checkCaptchaState() {
        // The state request carries no phone or imei parameters.
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.withLoadingIndicator(this);
        builder.setUrl(UrlConstants.captchaStateUrl);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                DriversBean<CaptchaCheckBean> bean = new Gson().fromJson(result, new TypeReference<DriversBean<CaptchaCheckBean>>() {
                }.getType());
                if (bean.getStatus() == 200) {
                    // Only a status of 200 gets this far. The captchaState of the first data item
                    // picks the path: 1 leads to the captcha popup, and any other value skips it.
                    if (bean.getDatum().getData().get(0).getCaptchaState() == 1) {
                        requestCaptcha(phoneEdit.getText().toString().trim());
                    } else {
                        submitPasswordReset();

                    }
                } else {
                    showToast(bean.getMessage());
                }
            }
        });

        builder.build().get();
    }

    /**
     * Posts imei, phone and the current captcha text as JSON, with no loading indicator set. A
     * null parse result shows nothing; otherwise the server message is shown, and the 60-second
     * countdown starts only when the result is a success.
     */
    public void submitPasswordReset() {
        WeakHashMap<String, String> paramsMap = new WeakHashMap<>();
        paramsMap.put("imei", imei);
        paramsMap.put("phoneNo", phoneEdit.getText().toString().trim());
        paramsMap.put("captchaStr", captchaInput.getText().toString().trim());

        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setJsonBody(new Gson().toJson(paramsMap));
        builder.setUrl("user/user/update/updatePwdMsg");
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppBean bean = new Gson().fromJson(result, new TypeReference<AppBean>() {
                }.getType());
                if (bean != null) {
                    if (bean.isSuccess()) {
                        countDownTimer.start();
                    }
                    showToast(bean.getMessage());

                }

            }
        });

        builder.build().post();
    }

    public void setupCaptchaPopup() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.activity_captcha, null);
        // 创建PopupWindow实例
        captchaPopup = new PopupWindow(popupView, -1, -2, true);
        captchaPopup.setContentView(popupView);
        captchaPopup.setBackgroundDrawable(new BitmapDrawable());
        captchaPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        captchaPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        captchaPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Every dismissal, whether from the close image or a successful check, restores the full
        // alpha that showCaptchaPopup dims to 0.5.
        captchaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtils.setBackgroundAlpha(1.0f, ResetPwdActivity.this.activity);
            }
        });
        captchaImage = popupView.findViewById(R.id.captcha_img);
        captchaInput = popupView.findViewById(R.id.captcha_et);
        popupView.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCaptchaPopup();
            }
        });
        // An empty entry only shows a prompt. A non-empty entry of any length other than 4 is
        // counted as wrong here and never reaches the server: "12345" raises captchaErrorCount,
        // and the third such entry resets it and fetches a new image.
        popupView.findViewById(R.id.confirm_captcha_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String captcha = captchaInput.getText().toString().trim();
                if (!captcha.isEmpty()) {
                    if (captcha.length() == 4) {
                        checkCaptcha();
                    } else {
                        captchaErrorCount = captchaErrorCount + 1;
                        showToast("验证码错误");
                        if (captchaErrorCount == 3) {
                            captchaErrorCount = 0;
                            requestCaptcha(phoneEdit.getText().toString().trim());
                        }
                    }
                } else {
                    showToast("请输入验证码");
                }
            }
        });

        // Tapping the image or the refresh area fetches a new captcha for the current phone.
        captchaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCaptcha(phoneEdit.getText().toString().trim());
            }
        });

        popupView.findViewById(R.id.refresh_ly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCaptcha(phoneEdit.getText().toString().trim());
            }
        });

        // Any request made before this line would carry imei's initial null.
        imei = ImSession.fetchDeviceId(this);
    }

    /**
     * Does nothing when the popup is missing or already closed.
     */
    private void dismissCaptchaPopup() {
        if (captchaPopup != null && captchaPopup.isShowing()) {
            captchaPopup.dismiss();
        }

    }

    /**
     * The image reloads before the showing check, so a refresh while the popup is open swaps the
     * picture without opening the popup again.
     */
    private void showCaptchaPopup() {
        loadCaptchaImage();
        if (captchaPopup != null && !captchaPopup.isShowing()) {
            captchaPopup.showAtLocation(mRootLayout, Gravity.CENTER, 0, 0);
            WindowUtils.setBackgroundAlpha(0.5f, this.activity);
        }

    }

    /**
     * Both caches are skipped because captchaUrl stays the same for a given imei and phone, and a
     * cached copy would show the old captcha after a refresh.
     */
    private void loadCaptchaImage() {
        Glide
                .with(this)
                .load(captchaUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(captchaImage);
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps ticks from updating getCodeText after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


}
