/*
 * Runs the splash screen: it shows a countdown, asks the presenter for start pages, and after a
 * fixed delay opens the guide, an advertisement page or the main screen. Two timers run side by
 * side. A java.util.Timer ticks the on-screen number, and a delayed Handler message performs the
 * navigation; onDestroy tears both down. Start pages arrive through onStartPagesLoaded into
 * pageEntities, and the navigation reads that list only when it fires, so the route depends on
 * whether the load finished in time. Push setup and a version check also run at start.
 */
package com.calsabex.client.ui.activity.other;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.config.AppPrefs;
import com.calsabex.client.entity.AppBeans;
import com.calsabex.client.entity.StartPageEntity;
import com.calsabex.client.ui.activity.main.GuideActivity;
import com.calsabex.client.ui.activity.main.MainActivity;
import com.calsabex.client.ui.activity.other.contract.StartPageView;
import com.calsabex.client.ui.activity.other.presenter.StartPagePresenter;
import com.calsabex.client.util.UserManager;
import com.calsabex.client.util.PushHelper;
import com.calsabex.client.util.PrefsHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 欢迎界面
 *
 */

public class WelcomeActivity extends BaseActivity<StartPagePresenter> implements StartPageView {
    /**
     * Delay before the navigation message is delivered. It lines up with the three countdown
     * ticks, so navigation happens about when the display reaches 0.
     */
    private int delayMillis = 3000;// 默认3秒
    private TextView numText;
    /**
     * Each tick lowers this before showing it, so the first number displayed is 2.
     */
    private int countdown = 3;
    Handler handler;
    Timer timer = new Timer();
    /**
     * Filled by onStartPagesLoaded and read by the handler at navigation time. It stays empty if
     * the load failed or has not answered yet.
     */
    List<StartPageEntity> pageEntities = new ArrayList<>();


    /**
     * 版本号变化时清除本地存储
     */
    private void checkVersion() {
        // Compares the stored VersionCode preference, read with default 0, against the installed
        // versionCode, both as strings; any difference calls PrefsHelper.clear. Example: with
        // nothing stored, "0" is compared to an installed "15", so the preferences are cleared.
        PackageManager pm = getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(),0);
            String verPref = String.valueOf(PrefsHelper.getPref(WelcomeActivity.this, "VersionCode",0));
            String verCode = String.valueOf(packageInfo.versionCode);
            if (!verPref.equals(verCode) && verPref != verCode) {
                PrefsHelper.clear(WelcomeActivity.this);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, only the stack trace is printed and no preferences are
            // cleared.
            e.printStackTrace();
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // initData calls loadStartPages on this presenter, so it relies on initView having already
        // created and attached it.
        presenter = new StartPagePresenter();
        presenter.attachView(this);
        numText = findViewById(R.id.num);
        // The first tick comes after 1 s and then every 1 s after that, on the Timer's own thread;
        // see countdownTask.
        timer.schedule(countdownTask, 1000, 1000);
        handler= new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // On first launch the flag is cleared before navigating, so every later start
                // takes the else branch. The guide path also hides the notice.
                if (AppPrefs.isFirst()) {//第一次启动，跳转欢迎引导页
                    AppPrefs.setFirst(false);
                    Intent mainIntent = new Intent(WelcomeActivity.this, GuideActivity.class);
                    startActivity(mainIntent);
                    PrefsHelper.putPref(context, "is_notice_visiable", false);//公告不显示
                } else {
                    PrefsHelper.putPref(context, "is_notice_visiable", true);//公告显示
                    Intent mainIntent;
                    //非第一次启动，跳转广告页面，如果没有广告信息，就直接跳到主界面
                    if(!pageEntities.isEmpty()) {
                        mainIntent = new Intent(context, AdvertisementActivity.class);
                        mainIntent.putExtra("pageEntityList",(Serializable)pageEntities);
                    } else {
                        mainIntent = new Intent(WelcomeActivity.this, MainActivity.class);
                        // Only the main-screen path sets is_startup; the advertisement path passes
                        // the page list instead.
                        mainIntent.putExtra("is_startup",1);
                    }
                    startActivity(mainIntent);
                }
                UserManager.getInstance().finishCurrentActivity();
            }
        };
        // handleMessage ignores the what value 0, so only the delay matters here.
        handler.sendEmptyMessageDelayed(0, delayMillis);
        checkVersion();
        PushHelper.init(this);
        PushHelper.register(this);
    }

    @Override
    public void initData() {
        presenter.loadStartPages();
    }

    @Override
    public void onStartPagesLoaded(AppBeans<StartPageEntity> data) {
        // Clearing first makes a repeated callback replace the list rather than append to it. On
        // failure the list stays empty and the response's message is shown as a toast.
        pageEntities.clear();
        if(data.isSuccess()){
            pageEntities.addAll(data.getContent());
        } else {
            showToast(data.getMessage());
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, so both window calls come
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer and task and removing queued messages stops the countdown and the
        // pending navigation from running after the screen is gone.
        timer.cancel();
        countdownTask.cancel();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    TimerTask countdownTask = new TimerTask() {

        @Override
        public void run() {
            // TimerTask.run executes on the Timer's background thread, so the counter change and
            // view update are posted to the UI thread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Trace from 3: the ticks at 1, 2 and 3 s show 2, 1 and 0. The tick at 4 s
                    // makes the counter -1, which shows nothing and cancels the timer.
                    countdown--;
                    if (countdown >= 0) {
                        numText.setText("" + countdown);
                    }
                    if (countdown < 0) {
                        timer.cancel();
                    }
                }
            });
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // The JPush SDK is told about pause here and about resume in onResume, keeping the two
        // calls paired.
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }
}
