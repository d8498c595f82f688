/*
 * Handles phone-and-password login. Two text watchers keep the login button disabled until the
 * phone field holds 11 characters that PhoneUtil accepts and the password has at least six
 * characters; the login click then hands both to BindPresenter. The presenter reports back through
 * onListLoaded, which routes to handleLoginResult. On success that method stores the returned user
 * through saveUserInfo, then either opens the account-closure screen for status 3 or signs in to
 * JMessage and uploads the cached avatar, and it finishes the screen in both cases. saveUserInfo
 * also sets the JPush alias and starts a first-order prize check keyed by device id. The view
 * fields are filled by LoginPwdActivity_ViewBinding and must be set before bindBackButton, which
 * dereferences them and creates the presenter.
 */
package com.calsabex.client.ui.activity.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.callback2.ErrorCodeCallback;
import com.calsabex.client.callback2.FailureCallback;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.UserBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.ui.activity.my.contract.ListCallback;
import com.calsabex.client.ui.activity.my.presenter.BindPresenter;
import com.calsabex.client.util.BitmapFileUtil;
import com.calsabex.client.util.LogUtil;
import com.calsabex.client.util.PhoneUtil;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.widget.ClearEditText;

import java.io.File;

public class LoginPwdActivity extends BaseActivity<BindPresenter> implements ListCallback {
    /**
     * Assigned by the LoginPwdActivity_ViewBinding constructor from the inflated layout. They stay
     * null until then, so bindBackButton and onViewClicked rely on that binding having run first.
     */
    ClearEditText mTelphone;
    EditText mPassword;
    ImageView mIconClear;
    ToggleButton mTogglePwd;
    CheckBox mCbLicense;
    Button mBtnLogin;
    ImageView left;

    /**
     * Tracks whether the password field has focus. The focus listener writes it and the second
     * password watcher reads it, so the clear icon shows only while the field is focused and
     * non-empty.
     */
    private boolean passwordFocused;


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void bindBackButton() {
        // The presenter is built here rather than in initView, so the login branch of
        // onViewClicked depends on this method having run.
        presenter = new BindPresenter(this);
        presenter.attachView(this);

        mTelphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Strips every space from the phone input. setText re-enters this watcher, but the
                // new text has no spaces, so the second pass does nothing. Example: typing a space
                // after "138" gives start 3; the text becomes "138" and the cursor returns to
                // position 3.
                if (s.toString().contains(" ")) {
                    String[] tempArr = s.toString().split(" ");//以空格split成字符串数组
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < tempArr.length; i++) {
                        sb.append(tempArr[i]);
                    }
                    mTelphone.setText(sb);//把空格去掉后的内容用setText方法显示
                    mTelphone.setSelection(start);//光标定位，不然光标会到内容的最前面
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs after each phone edit, including the one caused by the space-stripping
                // setText above. It reads both fields, so the button state always depends on the
                // pair.
                String phoneNumber = mTelphone.getText().toString().trim();
                String passWord = mPassword.getText().toString().trim();
                // Any length other than 11 disables the button. With 11 characters the button is
                // enabled only if PhoneUtil accepts the number and the password has six or more
                // characters; otherwise it keeps its current state.
                if (phoneNumber.length() != 11) {
                    mBtnLogin.setBackgroundResource(R.mipmap.login_btn_default);
                    mBtnLogin.setEnabled(false);
                } else {
                    boolean valid = PhoneUtil.isValidPhone(phoneNumber);
                    if (valid && passWord.length() >= 6) {
                        mBtnLogin.setBackgroundResource(R.mipmap.login_btn_ok);
                        mBtnLogin.setEnabled(true);
                    }
                }
            }
        });

        // Mirrors the phone watcher: the same space stripping, and the same enable rule checked
        // from the password side.
        mPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(" ")) {
                    String[] tempArr = s.toString().split(" ");//以空格split成字符串数组
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < tempArr.length; i++) {
                        sb.append(tempArr[i]);
                    }
                    mPassword.setText(sb);//把空格去掉后的内容用setText方法显示
                    mPassword.setSelection(start);//光标定位，不然光标会到内容的最前面
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneNumber = mTelphone.getText().toString().trim();
                String passWord = mPassword.getText().toString().trim();

                // Fewer than six trimmed characters disables the button; at six or more the phone
                // must also pass PhoneUtil. Example: with a valid phone, "abc12" (5 characters)
                // stays disabled, and typing one more character enables the button.
                if (passWord.length() < 6) {
                    mBtnLogin.setBackgroundResource(R.mipmap.login_btn_default);
                    mBtnLogin.setEnabled(false);
                } else {
                    boolean valid = PhoneUtil.isValidPhone(phoneNumber);
                    if (valid && passWord.length() >= 6) {
                        mBtnLogin.setBackgroundResource(R.mipmap.login_btn_ok);
                        mBtnLogin.setEnabled(true);
                    }
                }
            }
        });

        mTogglePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                mPassword
                        .setTransformationMethod(isChecked ? HideReturnsTransformationMethod
                                .getInstance() : PasswordTransformationMethod
                                .getInstance());
            }
        });
        mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Re-evaluated on focus change because the watcher below fires only on edits.
                // Leaving the field hides the icon even if text remains.
                passwordFocused = hasFocus;
                mIconClear.setVisibility(passwordFocused && (mPassword.getText().length() > 0)
                        ? View.VISIBLE : View.GONE);
            }
        });
        // A second watcher on the same field that only toggles the clear icon. Because it reads s
        // directly, clearing the field through icon_clear gives length 0 and hides the icon.
        mPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mIconClear.setVisibility(passwordFocused && (s.length() > 0)
                        ? View.VISIBLE : View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_login2;
    }

    @Override
    public void onListLoaded(AppBean appBean) {

        handleLoginResult(appBean);
    }

    /**
     * Click entry for every view wired in LoginPwdActivity_ViewBinding; any id not listed in the
     * switch is ignored.
     */
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.icon_clear:
                mPassword.setText("");
                break;
            case R.id.tv_license:
                bundle = new Bundle();
                bundle.putString("Url", UrlConstants.userAgreementUrl);
                openActivity(WebViewActivity.class, bundle);
                break;
            case R.id.tv_privacy_policy:
                bundle = new Bundle();
                bundle.putString("Title", getString(R.string.title_privacy_policy));
                bundle.putString("Url", UrlConstants.privacyPolicyUrl);
                openActivity(WebViewActivity.class, bundle);
                break;
            case R.id.tv_forget_pwd:
                openActivity(ResetPwdActivity.class);
                break;
            case R.id.btn_login:
                String phoneNumber = mTelphone.getText().toString().trim();
                String password = mPassword.getText().toString().trim();

                // The phone is checked again here because an 11-character edit that PhoneUtil
                // rejects does not disable a button that is already enabled.
                if (!PhoneUtil.isValidPhone(phoneNumber)) {
                    ToastUtil.showShortToast(this.context, "请输入正确的手机号码");
                    return;
                }
                // The agreement checkbox is checked only at click time; the enable rule in the
                // watchers never looks at it.
                if (!mCbLicense.isChecked()) {
                    showToast("请阅读用户协议和隐私协议，并勾选同意协议内容！");
                    return;
                }
                presenter.bindAccount(phoneNumber, password);
                break;
            case R.id.left:
                finish();
                break;
            case R.id.tv_verify_code_login:
                openActivity(LoginActivity.class);
                // Finishing after opening the code-login screen replaces this screen instead of
                // stacking the two.
                finish();
                break;
        }
    }

    /**
     * 账号登录 接口
     */
    private void handleLoginResult(AppBean response) {
        // A null response is ignored silently. A failed one shows its message and keeps the screen
        // open.
        if (null != response) {
            if (response.isSuccess()) {
                Object content = response.getContent();
                // Assumes the presenter put a UserBean in content; any other type throws
                // ClassCastException here.
                UserBean userBean = (UserBean) content;


                PrefsHelper.setLogin(this, true);
                saveUserInfo(userBean);
                // Status 3 routes to the account-closure screen and skips the JMessage login. The
                // user data has already been saved in either case.
                if (userBean.getStatus() == 3) {
                    openActivity(AccountClosureActivity.class);
                } else {
                    JMessageClient.login(userBean.getImUsername(), userBean.getImPassword(), new BasicCallback() {
                        @Override
                        public void gotResult(int i, String s) {
                            // The avatar upload runs inside the login callback whatever result
                            // code i reports, using the file at BitmapFileUtil.getAvatarPath().
                            // Its outcome is only logged.
                            JMessageClient.updateUserAvatar(new File(BitmapFileUtil.getAvatarPath()), new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {
                                    LogUtil.d("getResult", s);
                                }
                            });
                        }
                    });
                }
                // Finishes right after starting the JMessage login, so its callbacks can run after
                // this activity is gone; they touch no views.
                finish();
            } else {
                showToast(response.getMessage());
            }

        }
    }

    /**
     * 保存用户信息
     */
    private void saveUserInfo(UserBean userBean) {
        PrefsHelper.setNoticeVisible(true);

        // Reads the stored avatar path before it is overwritten below, and only a non-empty new
        // picUrl that differs from it starts a download. Example: stored "a.png" and new "b.png"
        // downloads ossHost + "b.png" to the avatar path, then header_img becomes "b.png".
        String avatar = (String) PrefsHelper.getPref(context, "header_img", "");
        if (StringUtils.hasText(userBean.getPicUrl()) && !avatar.equals(userBean.getPicUrl())) {
            BitmapFileUtil.downloadFile(UrlConstants.ossHost + userBean.getPicUrl(), BitmapFileUtil.getAvatarPath());
        }
        // 用户信息
        if (StringUtils.hasText(userBean.getToken())) {
            // Each field is written only when it has text, so an empty value from the server
            // leaves the previously stored value in place.
            PrefsHelper.putPref(this.context, "Token", userBean.getToken());
        }
        if (StringUtils.hasText(userBean.getPicUrl())) {
            PrefsHelper.putPref(this.context, "header_img", userBean.getPicUrl());
        }
        PrefsHelper.setLogin(this.context, true);
        if (userBean != null) {
            PrefsHelper.saveObject(this.context, "User", userBean);
        }

        // UserId is written without a text check, unlike the fields around it.
        PrefsHelper.putPref(this.context, "UserId", userBean.getId());
        if (StringUtils.hasText(userBean.getTel())) {
            PrefsHelper.putPref(this.context, "Tel", userBean.getTel());
            // The phone number is stored under both Tel and UserName.
            PrefsHelper.putPref(this.context, "UserName", userBean.getTel());
        }
        if (StringUtils.hasText(userBean.getNick())) {
            PrefsHelper.putPref(this.context, "NickName", userBean.getNick());
        }
        if (StringUtils.hasText(userBean.getChineseName())) {
            PrefsHelper.putPref(this.context, "ChineseName", userBean.getChineseName());
        }
        if (StringUtils.hasText(userBean.getPicUrl())) {
            PrefsHelper.putPref(this.context, "header_img", userBean.getPicUrl());
        }
        if (StringUtils.hasText(userBean.getImUsername())) {
            PrefsHelper.putPref(this.context, "im_Username", userBean.getImUsername());
        }
        if (StringUtils.hasText(userBean.getImPassword())) {
            PrefsHelper.putPref(this.context, "im_Password", userBean.getImPassword());
        }

        String alias = userBean.getTel();
        // 登录用户作为jpush别名
        if (StringUtils.hasText(alias)) {
            // Registers the phone number as this device's JPush alias, with 9999 passed as the
            // request sequence.
            JPushInterface.setAlias(this, 9999, alias);
        }
        // Starts the first-order prize check on each successful login, keyed by the device id from
        // ImSession.
        requestFirstOrderPrize(ImSession.fetchDeviceId(this));
    }


    /**
     * 首次下单红包验证
     */
    private void requestFirstOrderPrize(String deviceNo) {
        // Posts the device id to the prize-validation endpoint. Only an unsuccessful AppBean
        // reaches the user, as a toast; network failures and error codes are dropped by the empty
        // callbacks.
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/user/firstOrderPrizeValidate");
        builder.addParam("deviceId", deviceNo);
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                // A blank body is ignored. Otherwise the body is parsed with fastjson, and a
                // successful result shows nothing.
                if (StringUtils.isNotBlank(response)) {
                    AppBean appBean = JSON.parseObject(response, new TypeReference<AppBean>() {
                    });
                    if (!appBean.isSuccess()) {
                        showToast(appBean.getMessage());
                    }
                }
            }
        });
        builder.setProgressListener(new FailureCallback() {
            @Override
            public void onFailure(Throwable ex) {
            }
        });
        builder.setCallback(new ErrorCodeCallback() {
            @Override
            public void onErrorCode(int errorNumber, String errorMsg) {
            }
        });
        builder.build().post();
    }


}
