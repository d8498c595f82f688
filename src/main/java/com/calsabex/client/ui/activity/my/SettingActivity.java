/*
 * Shows the settings screen. initView fills the title bar and the version label, and
 * bindBackButton sends every row's click to onClick. onClick opens web pages or other screens,
 * runs the update check, or starts the logout flow. Logout is confirmed through a CustomDialog
 * held in confirmDialog; the cancel button clears that field, and onDestroy dismisses it if it is
 * still set. Logout wipes the user session, the preferences, the push alias and the IM login,
 * keeps the saved user name, and then opens MainActivity.
 */
package com.calsabex.client.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.http.AppUpdater;
import com.calsabex.client.ui.activity.main.MainActivity;
import com.calsabex.client.util.AppUtils;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.UserManager;
import com.calsabex.client.widget.CustomDialog;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;//标题

    private ImageView leftImage;

    private TextView versionView;//版本号

    /**
     * Non-null only while the logout confirmation built in onClick exists; cancelling sets it back
     * to null, and onDestroy dismisses whatever it still holds.
     */
    private CustomDialog confirmDialog = null;


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        titleView = findViewById(R.id.title_name);
        leftImage = findViewById(R.id.left_img);
        // For a version name of 1.2.0, the label below reads "当前版本：v1.2.0".
        versionView = findViewById(R.id.version_name);
        titleView.setText("设置");
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setImageResource(R.mipmap.arrow_left);
        //获取当前版本号
        versionView.setText("当前版本：" + "v" + AppUtils.getVersionName(this));


    }

    @Override
    public void bindBackButton() {
        // Every row uses this activity as its listener, so each id registered here needs a
        // matching case in onClick; an id without a case is ignored there.
        findViewById(R.id.left_img).setOnClickListener(this);
        findViewById(R.id.push_setting).setOnClickListener(this);//推送通知
        findViewById(R.id.check_update).setOnClickListener(this);//检查更新
        findViewById(R.id.abort_app).setOnClickListener(this);//注销账号
        findViewById(R.id.save_btn).setOnClickListener(this);//退出登录
        findViewById(R.id.insurance_agreement).setOnClickListener(this);//保险合同
        findViewById(R.id.password_setting).setOnClickListener(this);//密码设置
        findViewById(R.id.rivacy_policy).setOnClickListener(this);//隐私政策
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.push_setting:
                // The "Url" key tells WebViewActivity which page to load. Switch cases share one
                // scope, so this variable is declared here and reused by the privacy policy case,
                // which also passes "Title".
                Bundle bundle = new Bundle();
                bundle.putString("Url", UrlConstants.userAgreementUrl);
                openActivity(WebViewActivity.class, bundle);
                break;
            case R.id.check_update:
                AppUpdater.getInstance().checkVersion(this, getSupportFragmentManager(), true, true, true);
                break;
            case R.id.password_setting://密码设置
                intent = new Intent(this, PasswordSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.insurance_agreement://保险合同
                intent = new Intent(this, InsuranceAgreementActivity.class);
                startActivity(intent);
                break;
            case R.id.rivacy_policy://隐私政策
                bundle=new Bundle();
                bundle.putString("Title",getString(R.string.title_privacy_policy));
                bundle.putString("Url", UrlConstants.privacyPolicyUrl);
                openActivity(WebViewActivity.class,bundle);
                break;
            case R.id.save_btn:
                {
                    CustomDialog.CustomDialogBuilder builder=CustomDialog.builder(this);
                    builder.setMessage("是否退出当前账号？");
                    builder.setPositiveListener(new CustomDialog.OnPositiveClickListener() {
                        @Override
                        public void onPositiveClick(View view) {
                            // Order matters here. The saved user name is read before
                            // PrefsHelper.clear wipes every preference and written back
                            // afterwards, so it survives logout alongside the login flag set
                            // below. An empty name is not written back.
                            UserManager.getInstance().clear();
                            //清除偏好设置
                            String name = (String) PrefsHelper.getPref(context, "UserName", "");
                            PrefsHelper.clear(context);

                            PrefsHelper.setLogin(context, false);

                            //清除极光的别名绑定
                            JPushInterface.deleteAlias(context, 9998);

                            //登出极光IM
                            JMessageClient.logout();

                            //存储用户名
                            if (StringUtils.isNotEmpty(name)) {
                                PrefsHelper.putPref(context, "UserName", name);
                            }
                            //申请权限
                            MainActivity.instance.dismissLeftMenu();
                            // dismissLeftMenu on the line above goes through the static
                            // MainActivity.instance, which must be non-null when logout is
                            // confirmed. MainActivity is opened again once the session data is
                            // gone.
                            openActivity(MainActivity.class);

                        }

                    });
                    builder.setNegativeListener(new CustomDialog.OnNegativeClickListener() {


                        @Override
                        public void onNegativeClick(View view) {
                            // Cancelling closes the dialog and drops the reference, so onDestroy
                            // has nothing left to dismiss.
                            confirmDialog.dismiss();
                            confirmDialog=null;
                        }
                    });
                    confirmDialog=builder.create();
                    confirmDialog.show();
                }

                break;
            case R.id.abort_app://注销APP
                intent = new Intent(this, AbortAPPActivity.class);
                startActivity(intent);
                break;
            case R.id.left_img:
                finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still held here is dismissed so it is not left attached to the window of a
        // destroyed activity.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }
}
