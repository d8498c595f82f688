/*
 * Shows a blocked account's status and routes the user to an appeal or back into the app. Each
 * onResume posts to "user/user/titleDetail". refreshUserStatus merges the reply into the "User"
 * object kept in PrefsHelper, lays out the screen according to the appeal status, and stores that
 * status in appealStatus. The submit button reads that field to choose its target. The back key
 * needs two presses within two seconds to exit, and a sticky EventMessage with id 421 logs the
 * user out.
 */
package com.calsabex.client.ui.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.entity.AccountCloseDetail;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.entity.UserBean;
import com.calsabex.client.http.HttpRequest;
import com.calsabex.client.http.HttpRequestBuilder;
import com.calsabex.client.callback2.SuccessCallback;
import com.calsabex.client.ui.activity.main.MainActivity;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.util.UserManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountClosureActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 记录第一次点击的时间
     */
    private static long mExitTime;

    /*************
     * 时间 布局
     ***************/
    LinearLayout timeLayout;

    /*************
     * 标题 文本
     ***************/
    TextView titleName;

    /*************
     * 返回 按钮
     ***************/
    ImageView leftImg;

    /*************
     * 右 文本
     ***************/
    TextView rightText;

    /*************
     * 提交 按钮
     ***************/
    Button submitBtn;

    /*************
     * 账号关闭 文本
     ***************/
    TextView closureText;

    /*************
     * 原因提示 文本
     ***************/
    TextView reasonNoticeTv;

    /*************
     * 关闭原因 文本
     ***************/
    TextView reasonText;

    /*************
     * 解封时间 文本
     ***************/
    TextView deBlockingTimeTv;

    /**
     * Set by loadCloseDetail from the server reply, then merged into the stored user by
     * refreshUserStatus.
     */
    AccountCloseDetail closeDetail;

    /**
     * Holds the last appeal status read in refreshUserStatus. A value of 3 makes the submit button
     * open MainActivity and close this screen; any other value opens AccountDeBlockActivity.
     */
    int appealStatus = 0;

    UserBean user;

    /**
     * Does nothing unless both the stored "User" object and closeDetail exist. It copies five
     * appeal fields onto the user and sets the default layout, with the freeze reason, time row
     * and closure text visible. It then lets appealStatus change that layout and writes the user
     * back under the same key.
     */
    private void refreshUserStatus() {
        user = PrefsHelper.getObject(this, "User", UserBean.class);
        if (user != null) {
            if (closeDetail != null) {
                user.setAppealStatus(closeDetail.getAppealStatus());
                user.setAccountFreezeReason(closeDetail.getAccountFreezeReason());
                user.setAppealContent(closeDetail.getAppealContent());
                user.setAppealOperatorRemark(closeDetail.getAppealOperatorRemark());
                user.setAccountFreezeTimeStr(closeDetail.getAccountFreezeTimeStr());
                // The unfreeze time comes from the user already stored, not from closeDetail.
                deBlockingTimeTv.setText(user.getUnfreezeTimeStr());
                appealStatus = user.getAppealStatus();
                closureText.setVisibility(View.VISIBLE);
                timeLayout.setVisibility(View.VISIBLE);
                reasonText.setText(user.getAccountFreezeReason());

                // Status 0, and any value outside 0 to 3, keeps the default layout. Only status 2
                // replaces the freeze reason with the operator's rejection remark and hides the
                // time row.
                switch (appealStatus) {
                    case 0:
                        break;
                    case 1:
                        submitBtn.setVisibility(View.GONE);
                        break;
                    case 2:
                        submitBtn.setText("继续申诉");
                        reasonNoticeTv.setText("账号申诉被拒绝，原因：");
                        timeLayout.setVisibility(View.GONE);
                        closureText.setVisibility(View.GONE);
                        reasonText.setText(user.getAppealOperatorRemark());
                        break;
                    case 3:
                        submitBtn.setText("立即解封");
                        // Status 3 also marks the user with status 1, and the save below persists
                        // that.
                        user.setStatus(1);
                        break;
                }

                PrefsHelper.saveObject(this, "User", user);

            }
        }
    }

    private void bindViews() {
        titleName = findViewById(R.id.title_name);
        leftImg = findViewById(R.id.left_img);
        rightText = findViewById(R.id.right_text);
        submitBtn = findViewById(R.id.submit_btn);
        LinearLayout rootLayout = findViewById(R.id.root_layout);
        closureText = findViewById(R.id.closure_text);
        reasonNoticeTv = findViewById(R.id.reason_notice_tv);
        reasonText = findViewById(R.id.reason_text);
        deBlockingTimeTv = findViewById(R.id.de_blocking_time_tv);
        TextView statusTv = findViewById(R.id.status_tv);
        timeLayout = findViewById(R.id.time_ly);
        titleName.setText("账号封锁");
        rightText.setText("封号说明");
        rightText.setVisibility(View.VISIBLE);

        leftImg.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    /**
     * Called from onResume, so the screen reloads each time it comes back to the front, for
     * example after AccountDeBlockActivity finishes a successful appeal. A null parse result
     * leaves closeDetail as it was.
     */
    private void loadCloseDetail() {
        HttpRequestBuilder builder = HttpRequest.builder();
        builder.setUrl("user/user/titleDetail");
        builder.setResultListener(new SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                AppBean<AccountCloseDetail> bean = JSON.parseObject(s, new TypeReference<AppBean<AccountCloseDetail>>() {
                });
                if (bean != null) {
                    closeDetail = bean.getContent();
                    refreshUserStatus();
                }
            }
        });
        builder.build().post();
    }

    /**
     * Two back presses within 2000 ms exit. A press at 10000 ms stores that time and shows the
     * hint. A press at 11500 ms gives a gap of 1500, which is not over 2000, so the app exits. A
     * press at 12500 ms would instead show the hint again and restart the window.
     */
    public void exitApp(Context context) {
        long mNowTime = System.currentTimeMillis();//获取当前按键时间
        if ((mNowTime - mExitTime) > 2000) {//比较两次按键时间差
            ToastUtil.showLongToast(context, "再按一次退出程序");
            mExitTime = mNowTime;
        } else {
            UserManager.getInstance().appExit(this);
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        bindViews();
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_account_closure;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.right_text:
                startActivity(new Intent(this, AppealExplainActivity.class));
                break;
            case R.id.submit_btn:
                if (appealStatus != 3) {
                    openActivity(AccountDeBlockActivity.class);
                } else {
                    openActivity(MainActivity.class);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * With sticky = true, EventBus delivers the last posted EventMessage even if it was posted
     * before this subscriber registered. Id 421 clears the login flag and the stored user, closes
     * every activity through UserManager and opens LoginActivity.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        switch (message.getId()) {
            case 421:
                PrefsHelper.setLogin(this, false);
                PrefsHelper.remove(this, "User");
                UserManager.getInstance().finishAllActivities();
                openActivity(LoginActivity.class);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * The back key never reaches super.onKeyDown, so exitApp alone decides between showing the
     * hint and exiting.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp(context);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCloseDetail();
    }
}
