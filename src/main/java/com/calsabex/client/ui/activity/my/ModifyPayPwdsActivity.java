/*
 * Asks for the user's current six-digit payment password and checks it with the server before the
 * change flow continues. The text watcher set up in bindBackButton copies the trimmed input into
 * oldpassword on every change and calls changePayPwd once exactly six characters are present.
 * changePayPwd encodes the input and passes it, with the session user id, to
 * CheckPresenter.checkStatus. The reply arrives in onBooleanUpdated, which opens
 * ModifyPayPwd2Activity on a true result and clears the input in every case. The static instance
 * field holds the live activity from onCreate until onDestroy.
 */
package com.calsabex.client.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.ImSession;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.ui.activity.my.contract.FlagCallback;
import com.calsabex.client.ui.activity.my.presenter.CheckPresenter;
import com.calsabex.client.util.PasswordEncoder;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.widget.PasswordInputView;

/**
 * 输入原支付密码
 *
 */
public class ModifyPayPwdsActivity extends BaseActivity<CheckPresenter> implements FlagCallback, View.OnClickListener {

    private TextView title;

    private PasswordInputView passwordInputView;

    /**
     * Holds the last trimmed input. The raw value is forwarded to the next screen, while only its
     * encoded form goes to the presenter.
     */
    private String oldpassword="";

    /**
     * Cleared in onDestroy only if it still points at this object, so destroying an older instance
     * cannot wipe a newer one.
     */
    protected static ModifyPayPwdsActivity instance;


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The presenter must be attached here, before any text change can reach changePayPwd and
        // call checkStatus.
        presenter = new CheckPresenter();
        presenter.attachView(this);

        title = findViewById(R.id.title_name);
        passwordInputView=findViewById(R.id.passwordInputView);

        title.setText("修改支付密码");
    }
    private void changePayPwd(String pwd){
        try {
            if (StringUtils.isEmpty(pwd) && pwd.length()<6){
                showToast("请输入6位数密码");
                return;
            }
            // If encoding throws, the catch below only prints the error, so the user sees no toast
            // and no check is sent.
            String password= PasswordEncoder.encode(pwd);
            presenter.checkStatus(ImSession.getUserId(), password);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBooleanUpdated(AppBean<Boolean> result) {
        // Both the call's success flag and a true content are required. A successful call that
        // returns false shows the server's message instead.
        if (result.isSuccess() && result.getContent()){
            Intent intent=new Intent(ModifyPayPwdsActivity.this,ModifyPayPwd2Activity.class);
            intent.putExtra("OldPassWord",oldpassword);
            startActivity(intent);
        }else {
            showToast(result.getMessage());
        }
        // Clearing fires onTextChanged with a length of 0, so no new check is sent and the user
        // can type all six digits again.
        passwordInputView.setText("");
    }

    @Override
    public void bindBackButton() {
        findViewById(R.id.left_img).setOnClickListener(this);
        findViewById(R.id.forget_pwd).setOnClickListener(this);
        passwordInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the view rather than s and trims it, so leading or trailing spaces do not
                // count toward the six.
                oldpassword=passwordInputView.getText().toString().trim();
                // Only the change that reaches exactly six characters triggers a check. For
                // example, typing the sixth digit sends one request, and a later length of 5 or 7
                // sends none.
                if (oldpassword.length()==6){
                    changePayPwd(oldpassword);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_modify_pay_pwds;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.forget_pwd:
                startActivity(new Intent(this, ModifyPayPwd3Activity.class));
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance=this;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
