/*
 * Registers a user with a phone number, a verification code and a password, then stores the
 * returned user and opens the main screen. The code button passes a valid phone number to the
 * presenter, and onTaskDone starts a 60-second countdown when its result succeeds. The save button
 * validates all three fields and submits them, and a successful onTaskVerified calls verifyCode
 * with the phone and password saved by that click. onTaskText parses the JSON user, writes it to
 * preferences, binds the push alias and replaces any running MainActivity. The countdown timer is
 * created in onCreate and cancelled in onDestroy.
 */
package com.calsabex.client.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.AppPrefs;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.UserBean;
import com.calsabex.client.ui.activity.main.MainActivity;
import com.calsabex.client.ui.activity.my.contract.TaskCallback;
import com.calsabex.client.ui.activity.my.presenter.BankPresenterImpl;
import com.calsabex.client.util.FieldTextWatcher;
import com.calsabex.client.util.PhoneUtil;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.widget.ClearEditText;

/**
 * @description: 注册
 */

public class RegisterActivity extends BaseActivity<BankPresenterImpl> implements TaskCallback, View.OnClickListener {

    private TextView titleText;
    private ImageView leftImage;
    /**
     * Built once in onCreate and reused, so start() after each successful code request restarts
     * the same 60-second countdown.
     */
    private CodeCountDownTimer countDownTimer;
    private TextView codeText;
    private EditText codeEdit;
    /**
     * Set only by the save click and read again in onTaskVerified, so registration follow-up uses
     * the number that was submitted.
     */
    private String phone = "";
    private ClearEditText phoneEdit;

    private EditText passwordEdit;
    private ImageView clearImage;
    private ToggleButton pwdToggle;
    /**
     * Tracks focus so the text watcher can apply the same rule as the focus listener without
     * querying focus itself.
     */
    private boolean passwordFocused;
    private String password = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus(true);
        // 60,000 ms total, ticking every 1,000 ms; see onTick for how the label is derived.
        countDownTimer = new CodeCountDownTimer(60000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no later tick writes to codeText after the activity
        // is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        presenter = new BankPresenterImpl(this);
        presenter.attachView(this);
        titleText = findViewById(R.id.title_name);
        leftImage = findViewById(R.id.left_img);
        codeText = findViewById(R.id.code_text);
        codeEdit = findViewById(R.id.code_et);
        phoneEdit = findViewById(R.id.phone_et);
        passwordEdit = findViewById(R.id.password_et);
        clearImage = findViewById(R.id.icon_clear);
        pwdToggle = findViewById(R.id.togglePwd);
        titleText.setText("注册");
        leftImage.setImageResource(R.mipmap.arrow_left_white);
        leftImage.setVisibility(View.VISIBLE);

    }

    @Override
    public void onTaskText(String result) {
        // An empty result is ignored entirely, with no toast.
        if (StringUtils.isNotEmpty(result)) {
            // The TypeReference keeps the generic UserBean type, so getContent returns a UserBean
            // rather than a raw JSON map.
            AppBean<UserBean> appBean = JSON.parseObject(result, new TypeReference<AppBean<UserBean>>() {
            });
            if (appBean.isSuccess()) {
                UserBean userBean = appBean.getContent();
                // A success flag without a user body is treated as a failure: the server message
                // is shown and nothing is stored.
                if (userBean == null) {
                    showToast(appBean.getMessage());
                    return;
                }
                PrefsHelper.setLogin(this, true);
                PrefsHelper.saveObject(this, "User", userBean);
                PrefsHelper.setNoticeVisible(true);
                // 保存用户信息
                PrefsHelper.putPref(this, "UserId", userBean.getId());
                // Optional fields are written only when they have content, so an empty value never
                // overwrites a stored one.
                if (StringUtils.hasContent(userBean.getTel())) {
                    PrefsHelper.putPref(this, "Tel", userBean.getTel());
                    PrefsHelper.putPref(this, "UserName", userBean.getTel());
                }
                if (StringUtils.hasContent(userBean.getNick())) {
                    PrefsHelper.putPref(this, "NickName", userBean.getNick());
                }
                if (StringUtils.hasContent(userBean.getChineseName())) {
                    PrefsHelper.putPref(this, "ChineseName", userBean.getChineseName());
                }
                if (StringUtils.hasContent(userBean.getToken())) {
                    PrefsHelper.putPref(this, "Token", userBean.getToken());
                }
                if (StringUtils.hasContent(userBean.getRongYunToken())) {
                    PrefsHelper.putPref(this, "RongYunToken",
                            userBean.getRongYunToken());
                }
                if (StringUtils.hasContent(userBean.getPicUrl())) {
                    PrefsHelper.putPref(this, "header_img", userBean.getPicUrl());
                }
                // 建立 Tel 与 Alias 的绑定
                String tel = userBean.getTel();
                if (StringUtils.hasContent(tel)) {
                    // Binds the phone number as the JPush alias so that pushes can be addressed to
                    // this user.
                    JPushInterface.setAlias(this, 9999, tel);
                }
                // Finishes any existing MainActivity and clears its static reference, so only the
                // one started below remains.
                if (MainActivity.instance != null) {
                    MainActivity.instance.finish();
                    MainActivity.instance = null;
                }
                Intent mIntent = new Intent(this, MainActivity.class);
                startActivity(mIntent);
                finish();
                // finish() only schedules the close, so this request still runs after the new
                // screen is launched.
                String userId = AppPrefs.getDeviceId();
                presenter.loadBankInfo(userId);
            } else {
                showToast(appBean.getMessage());
            }
        }
    }

    @Override
    public void onTaskDone(AppBean appBean) {
        // The countdown starts only on success, but the server message is shown in both cases.
        if (appBean.isSuccess()) {
            countDownTimer.start();
        }
        showToast(appBean.getMessage());
    }

    @Override
    public void bindBackButton() {
        codeEdit.addTextChangedListener(new FieldTextWatcher(codeEdit));
        phoneEdit.addTextChangedListener(new FieldTextWatcher(phoneEdit));
        passwordEdit.addTextChangedListener(new FieldTextWatcher(passwordEdit));
        pwdToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                passwordEdit.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            }
        });

        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                passwordFocused = hasFocus;
                // The clear icon shows only while the field is focused and non-empty; the text
                // watcher below applies the same rule.
                clearImage.setVisibility(passwordFocused && passwordEdit.getText().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearImage.setVisibility(passwordFocused && s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires onTextChanged with length 0, which hides the icon
                // again.
                passwordEdit.setText("");
            }
        });

        findViewById(R.id.left_img).setOnClickListener(this);
        findViewById(R.id.code_text).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.code_text: // 获取验证码
                String userName = phoneEdit.getText().toString().trim();
                // An invalid number never reaches the presenter, so no countdown starts for it.
                if (PhoneUtil.isValidPhone(userName)) {
                    presenter.loadBankDetail(userName);
                } else {
                    ToastUtil.showShortToast(context, "请输入正确的手机号码");
                }
                break;
            case R.id.left_img:
                finish();
                break;
            case R.id.save_btn:
                phone = phoneEdit.getText().toString().trim();
                String mCode = codeEdit.getText().toString().trim();
                // The password is not trimmed, so spaces count toward its length.
                password = passwordEdit.getText().toString();
                if (!PhoneUtil.isValidPhone(phone)) {
                    ToastUtil.showShortToast(context, "请填写正确的手机号码");
                    return;
                }
                if (StringUtils.isEmpty(mCode)) {
                    ToastUtil.showShortToast(context, "请填写验证码");
                    return;
                }

                if (!StringUtils.hasContent(password)) {
                    ToastUtil.showShortToast(context, "请填写密码");
                    return;
                }
                // For example, 5 characters are rejected, 6 and 16 are accepted, and 17 are
                // rejected.
                if (password.length() < 6 || password.length() > 16) {
                    ToastUtil.showShortToast(context, "密码为6-16个字符，字母、数字或特殊符号组成");
                    return;
                }
                // The outcome of this submission is handled in onTaskVerified.
                presenter.submitBank(phone, mCode, password);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTaskVerified(AppBean appBean) {
        if (appBean.isSuccess()) {
            ToastUtil.showShortToast(RegisterActivity.this, "注册成功");
            // The phone becomes the stored UserName and the saved password is blanked. Then
            // verifyCode runs with the phone and password kept from the save click, and onTaskText
            // handles its result.
            PrefsHelper.putPref(this, "UserName", phone);
            PrefsHelper.putPref(this, "password", "");
            presenter.verifyCode(phone, password);
        } else {
            showToast(appBean.getMessage());
        }
    }

    @Override
    public void onTaskFailed(AppBean appBean) {
        // Only failures produce a message; a success here is silent.
        if (!appBean.isSuccess()) {
            showToast(appBean.getMessage());
        }
    }

    /**
     * @description: 验证码获取倒数
     */

    class CodeCountDownTimer extends CountDownTimer {


        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button becomes clickable again so a new code can be
            // requested.
            codeText.setText("重新验证");
            codeText.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the button disabled. Integer division truncates the seconds, so
            // 59,400 ms left shows "59S".
            codeText.setClickable(false);
            codeText.setText(millisUntilFinished / 1000 + "S");
        }
    }
}
