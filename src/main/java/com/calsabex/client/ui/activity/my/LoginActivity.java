/*
 * Runs the phone-number login screen. The number field controls the submit button and triggers a
 * lookup of whether the user exists, and the submit button leads through an optional image captcha
 * to a request that texts a login code. The presenter's answer arrives in onUserExistChecked,
 * which sets userExists and shows the city row only for unknown users. Submitting first asks the
 * server for the captcha state, then either shows the captcha popup or sends the code directly. A
 * captcha typed into the popup is checked by the server before the code is sent, and success moves
 * on to VerificationCodeActivity with the number and the picked city.
 */
package com.calsabex.client.ui.activity.my;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import lib.image.loader.ImageLoader;

import com.google.gson.Gson;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.ErrorCodeCallback;
import com.calsabex.client.callback2.FailureCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.CaptchaCheckBean;
import com.calsabex.client.entity.DriversBean;
import com.calsabex.client.entity.UserBean;
import com.calsabex.client.entity.UserExistBean;
import com.calsabex.client.ui.activity.main.CityPickerActivity;
import com.calsabex.client.ui.activity.my.contract.UserExistCallback;
import com.calsabex.client.ui.activity.my.presenter.UserExistPresenter;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.PhoneUtil;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.WindowUtils;
import com.calsabex.client.widget.ClearEditText;

import java.util.WeakHashMap;

/**
 * 手机登录
 */
public class LoginActivity extends BaseActivity<UserExistPresenter> implements UserExistCallback, View.OnClickListener, TextWatcher {
    RelativeLayout mRootLayout;
    ImageView mLeftImg;
    ClearEditText mTelphone;
    Button mSaveBtn;
    TextView tv_license;
    CheckBox cb_license;
    TextView city_text;
    LinearLayout mCityLl;

    /**
     * Static reference to the live screen, set in initView and cleared in onDestroy; the popup
     * code passes it to WindowUtils to dim and restore the window.
     */
    public static LoginActivity instance;

    /**
     * Built after each captcha request from the captcha endpoint plus imei and phoneNo query
     * parameters; loadCaptcha loads the image from it.
     */
    public String captchaUrl;
    EditText captchaEdit;
    ImageView captchaImg;
    /**
     * Device id from ImSession, filled at the end of initCaptchaPopup and sent with every captcha
     * and login-code request.
     */
    private String imei;
    /**
     * Counts popup confirmations whose input was not exactly 4 characters; on reaching 3 it resets
     * to 0 and a new captcha is fetched.
     */
    int captchaErrorCount = 0;
    /**
     * Counts captchas the server rejected in checkCaptcha, with the same reset-and-refetch on
     * reaching 3.
     */
    int loginErrorCount = 0;
    PopupWindow captchaPopup;
    /**
     * Result of the last successful existence lookup; it starts false, so a city is required until
     * the server reports the user exists.
     */
    boolean userExists = false;

    /**
     * Both caches are skipped because captchaUrl is the same string for a given device and number,
     * so a cached copy would show the previous captcha after a refresh.
     */
    private void loadCaptcha() {
        ImageLoader.with(this)
                .load(captchaUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(captchaImg);
    }

    private void dismissCaptchaPopup() {
        if(captchaPopup != null && captchaPopup.isShowing()) {
            captchaPopup.dismiss();
        }
    }

    /**
     * The image is reloaded on every call, even while the popup is open, which is how a refresh
     * shows a new captcha; only a hidden popup is shown and the window dimmed to 0.5 alpha.
     */
    private void showCaptchaPopup() {
        loadCaptcha();
        if(captchaPopup != null && !captchaPopup.isShowing()) {
            captchaPopup.showAtLocation(mRootLayout, Gravity.CENTER, 0, 0);
            WindowUtils.setWindowAlpha(0.5f, instance);
        }
    }

    /**
     * Failed lookups are ignored, leaving userExists and the city row as they were.
     */
    @Override
    public void onUserExistChecked(AppBean<UserExistBean> bean) {
        if(bean.isSuccess()) {
            userExists = bean.getContent().isExist();
            mCityLl.setVisibility(userExists ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Posts imei, number and typed captcha as JSON to the captcha endpoint. Status 200 closes the
     * popup and sends the login code with the same captcha. Any other status shows the server
     * message, and every third rejection fetches a new image: the count goes 1, 2, then 3 resets
     * to 0 and calls requestCaptcha.
     */
    public void checkCaptcha(String phone, String captcha) {
        WeakHashMap<String, String> param = new WeakHashMap<>();
        param.put("imei", imei);
        param.put("phoneNo", phone);
        param.put("captchaStr", captcha);

        HttpRequestBuilder httpRequestBuilder = HttpRequest.builder();
        httpRequestBuilder.withLoadingIndicator(this);
        httpRequestBuilder.setJsonBody(new Gson().toJson(param));
        httpRequestBuilder.setUrl(UrlConstants.captchaUrl);
        httpRequestBuilder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String content) {
                DriversBean bean = new Gson().fromJson(content, new TypeReference<DriversBean>(){}.getType());
                if(bean.getStatus() == 200) {
                    dismissCaptchaPopup();
                    sendLoginCode(phone, captcha);
                } else {
                    loginErrorCount++;
                    showToast(bean.getMessage());
                    if(loginErrorCount == 3) {
                        loginErrorCount = 0;
                        requestCaptcha(mTelphone.getText().toString().trim());
                    }
                }
            }
        });
        httpRequestBuilder.build().post();
    }

    /**
     * Posts imei, number and captcha as JSON to the login-message path; the captcha is empty when
     * none was required. The server message is shown whether or not the request succeeded, and a
     * null parse result shows nothing.
     */
    public void sendLoginCode(String phone, String captcha) {
        WeakHashMap<String, String> param = new WeakHashMap<>();
        param.put("imei", imei);
        param.put("phoneNo", phone);
        param.put("captchaStr", captcha);

        HttpRequestBuilder httpRequestBuilder = HttpRequest.builder();
        httpRequestBuilder.setJsonBody(new Gson().toJson(param));
        httpRequestBuilder.setUrl("user/user/regist/sendMsgLogin");
        httpRequestBuilder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String content) {
                AppBean appBean = new Gson().fromJson(content, new TypeReference<AppBean>() {}.getType());
                if (appBean != null) {
                    if (appBean.isSuccess()) {
                        // The number is read again from the field rather than taken from the phone
                        // argument; cityName stays empty for known users.
                        String telPhone = mTelphone.getText().toString().trim();
                        Intent intent = new Intent(LoginActivity.this, VerificationCodeActivity.class);
                        intent.putExtra("CityName", cityName);
                        intent.putExtra("Tel", telPhone);
                        startActivity(intent);
                    }
                    showToast(appBean.getMessage());
                }
            }
        });
        httpRequestBuilder.build().post();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Wires clicks for back, submit, city, both policy links and account login, and attaches this
     * activity as the number field's text watcher.
     */
    @Override
    public void bindBackButton() {
        findViewById(R.id.left_img).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
        findViewById(R.id.city_text).setOnClickListener(this);
        findViewById(R.id.tv_license).setOnClickListener(this);
        findViewById(R.id.tv_privacy_policy).setOnClickListener(this);
        findViewById(R.id.account_login).setOnClickListener(this);
        mTelphone.addTextChangedListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_login;
    }

    /**
     * Sends a GET with no parameters and reads the first item of the response data list. Only a
     * captchaState of 1 leads to the captcha popup; any other value sends the code at once with an
     * empty captcha.
     */
    public void checkCaptchaState() {
        HttpRequestBuilder httpRequestBuilder = HttpRequest.builder();
        httpRequestBuilder.withLoadingIndicator(this);
        // Asks the server whether a captcha is required before sending the login code.
        httpRequestBuilder.setUrl(UrlConstants.captchaStateUrl);
        httpRequestBuilder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String content) {
                DriversBean<CaptchaCheckBean> bean = new Gson().fromJson(content, new TypeReference<DriversBean<CaptchaCheckBean>>() {}.getType());
                if(bean.getStatus() == 200) {
                    CaptchaCheckBean captchaCheckBean = bean.getDatum().getData().get(0);
                    String phone = mTelphone.getText().toString().trim();
                    if(captchaCheckBean.getCaptchaState() == 1) {
                        requestCaptcha(phone);
                    } else {
                        sendLoginCode(phone, "");
                    }
                } else {
                    showToast(bean.getMessage());
                }
            }
        });
        // Network failures and error codes each end in a toast, so the login flow stops there.
        httpRequestBuilder.setProgressListener(new FailureCallback() {
            @Override
            public void onFailure(Throwable error) {
                showToast(error.getMessage());
            }
        });
        httpRequestBuilder.setCallback(new ErrorCodeCallback() {
            @Override
            public void onErrorCode(int code, String message) {
                showToast(message);
            }
        });
        httpRequestBuilder.build().get();
    }

    /**
     * Sends a GET with imei and number as parameters; the response body is not read. On success
     * captchaUrl is rebuilt from the field's current text and the popup is shown, or its image
     * reloaded if it is already open. It is called by the state check, the refresh row, a tap on
     * the image and both three-strike counters.
     */
    public void requestCaptcha(String phone) {
        HttpRequestBuilder httpRequestBuilder = HttpRequest.builder();
        httpRequestBuilder.withLoadingIndicator(this);
        httpRequestBuilder.addParam("imei", imei);
        httpRequestBuilder.addParam("phoneNo", phone);
        httpRequestBuilder.setUrl(UrlConstants.captchaUrl);
        httpRequestBuilder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String content) {
                captchaUrl = UrlConstants.captchaUrl + "?imei=" + imei
                        + "&phoneNo=" + mTelphone.getText().toString().trim();
                showCaptchaPopup();
            }
        });
        httpRequestBuilder.build().getWithLoading(0);
    }

    /**
     * The presenter must be attached before typing can reach checkUserExist. The city row stays
     * hidden until a lookup reports an unknown user. initCaptchaPopup also fills imei.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new UserExistPresenter(this);
        presenter.attachView(this);
        instance = this;
        mCityLl.setVisibility(View.GONE);
        initCaptchaPopup();
        UserBean userBean = PrefsHelper.getObject(this, "User", UserBean.class);
        // When a stored user with a phone number exists, the push alias is deleted.
        if (userBean != null && !TextUtils.isEmpty(userBean.getTel())) {
            JPushInterface.deleteAlias(this, 9998);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The comparison keeps a newer LoginActivity's reference from being cleared when an older
        // one is destroyed.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Builds the popup once per screen. It is focusable so the captcha field can take keyboard
     * input, and the input-method and resize settings let the keyboard appear alongside it.
     */
    public void initCaptchaPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_captcha, null);
        captchaPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        captchaPopup.setContentView(contentView);
        captchaPopup.setBackgroundDrawable(new BitmapDrawable());
        captchaPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        captchaPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        captchaPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Every dismissal, whether by the close button or after a successful check, restores full
        // window alpha.
        captchaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtils.setWindowAlpha(1f, instance);
            }
        });
        captchaImg = contentView.findViewById(R.id.captcha_img);
        captchaEdit = contentView.findViewById(R.id.captcha_et);
        contentView.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCaptchaPopup();
            }
        });
        // Empty input only prompts and is not counted. Input of any length other than 4 is
        // rejected locally and counts toward the refresh, and only 4 characters reach the server.
        // The field is cleared after every press, whichever branch ran.
        contentView.findViewById(R.id.confirm_captcha_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String captcha = captchaEdit.getText().toString().trim();
                String phone = mTelphone.getText().toString().trim();
                if (!captcha.isEmpty()) {
                    if(captcha.length() == 4) {
                        checkCaptcha(phone, captcha);
                    } else {
                        captchaErrorCount++;
                        showToast("验证码错误");
                        if(captchaErrorCount == 3) {
                            captchaErrorCount = 0;
                            requestCaptcha(phone);
                        }
                    }
                } else {
                    showToast("请输入验证码");
                }
                captchaEdit.setText("");
            }
        });
        contentView.findViewById(R.id.refresh_ly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCaptcha(mTelphone.getText().toString().trim());
            }
        });
        captchaImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCaptcha(mTelphone.getText().toString().trim());
            }
        });
        // Set here, so captcha and login-code requests depend on this method having run.
        imei = ImSession.fetchDeviceId(this);
    }

    /**
     * Shipping city picked in CityPickerActivity; it stays empty until a pick comes back and is
     * passed to the verification screen.
     */
    String cityName = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 166 is the request code used when launching the city picker from onClick. Other results,
        // and results without PICKED_CITY, leave the city unchanged.
        if(resultCode == RESULT_OK && requestCode == 166) {
            if(data.hasExtra("PICKED_CITY")) {
                cityName = data.getStringExtra("PICKED_CITY");
                city_text.setText(cityName);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            // Checks run in order: the agreement box, then the city (only for users not known to
            // exist), then the captcha flow.
            case R.id.save_btn:
                if (!cb_license.isChecked()) {
                    showToast("请先阅读并同意《用户服务协议》《隐私政策》!");
                } else if (!userExists && StringUtils.isEmpty(cityName)) {
                    showToast("请选发货城市");
                }else {
                    checkCaptchaState();
                }
                break;
            case R.id.tv_license://用户协议
                Bundle bundle = new Bundle();
                bundle.putString("Url", UrlConstants.userAgreementUrl);
                openActivity(WebViewActivity.class, bundle);
                break;
            case R.id.tv_privacy_policy://隐私政策
                bundle = new Bundle();
                bundle.putString("Title", getString(R.string.title_privacy_policy));
                bundle.putString("Url", UrlConstants.privacyPolicyUrl);
                openActivity(WebViewActivity.class, bundle);
                break;
            case R.id.city_text:
                Intent intent = new Intent(LoginActivity.this, CityPickerActivity.class);
                intent.putExtra("CITY_TYPE", 1);
                startActivityForResult(intent, 166);
                break;
            // Opens password login and closes this screen.
            case R.id.account_login:
                openActivity(LoginPwdActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Strips spaces, then enables the button only for a valid number. For example, pasting "138
     * 0013 8000" splits into "138", "0013" and "8000", which are joined to "13800138000", 11
     * characters.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(" ")) {
            String[] parts = s.toString().split(" ");
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < parts.length; i++) {
                stringBuffer.append(parts[i]);
            }
            // setText re-enters this watcher with the spaceless text, so the checks below also run
            // on that pass; setSelection returns the cursor to where the edit began.
            mTelphone.setText(stringBuffer.toString());
            mTelphone.setSelection(start);
        }
        String phone = mTelphone.getText().toString().trim();
        // Only a text of exactly 11 characters that passes PhoneUtil.isValidPhone enables the
        // button, and each such change issues a new existence lookup.
        if (phone.length() != 11) {
            mSaveBtn.setBackgroundResource(R.mipmap.login_btn_default);
            mSaveBtn.setEnabled(false);
        } else {
            if (PhoneUtil.isValidPhone(phone)) {
                mSaveBtn.setBackgroundResource(R.mipmap.login_btn_ok);
                mSaveBtn.setEnabled(true);
                presenter.checkUserExist(phone);
            } else {
                mSaveBtn.setBackgroundResource(R.mipmap.login_btn_default);
                mSaveBtn.setEnabled(false);
            }
        }
    }
}
