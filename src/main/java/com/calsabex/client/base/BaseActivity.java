package com.calsabex.client.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.UserInfo;

import com.blankj.utilcode.util.ToastUtils;
import com.calsabex.client.R;
import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.ui.activity.main.MainActivity;
import com.calsabex.client.util.ImageDownloader;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.util.UserInfoCache;
import com.calsabex.client.util.UserManager;
import com.calsabex.core.weiget.dialog.util.DialogConfig;
import com.frame.android.ui.ColorTinter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for screens built on it. onCreate runs one fixed sequence: it forces portrait and tints
 * before super.onCreate, then registers with EventBus and sets the content from getLayout. It then
 * binds ButterKnife views, registers with UserManager, analytics and the JMessage receiver,
 * attaches the presenter and requests permissions, and only then calls initView, initData and
 * bindBackButton, in that order. onDestroy undoes the EventBus, JMessage and presenter links and
 * drops the activity from UserManager. The presenter is attached only if a subclass set it before
 * onCreate reaches that step, so one created inside initView stays unattached.
 */
public abstract class BaseActivity<T extends BasePresenter>
        extends AppCompatActivity implements BaseView {
    public Context context;
    public Activity activity;
    protected T presenter;


    /**
     * 权限设置
     */
    private void requestAppPermissions(){
        // request emits a single Boolean that is true only when all five permissions are granted,
        // so any denial shows the long toast once.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.setLogging(true);
        rxPermissions.request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {

                if (!aBoolean) {
                    ToastUtils.showLong("请打开权限设置允许应用权限！");
                }
            }
        });
    }

    /**
     * 防快速点击
     */
    private static long lastClickTime;

    /**
     * Both throttle fields are static and so are shared by every activity: one accepted click
     * anywhere blocks the next one for this many milliseconds.
     */
    private static long minClickInterval=1000;

    /**
     * Returns true when less than minClickInterval has passed since the last accepted click, and
     * only a false result moves lastClickTime forward. After an accepted click at t=0, clicks at
     * 500 and 1200 ms return true and then false, because the 1200 ms gap is measured from 0, not
     * from the rejected 500. A zero or negative gap counts as not fast.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < minClickInterval) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //清除掉屏幕變亮設置
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ColorTinter.tint(this, R.color.white);
        super.onCreate(savedInstanceState);
        //获取窗口管理器
        Display display = getWindowManager().getDefaultDisplay();
        //获取窗口高度
        screenHeight = display.getHeight();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getLayout may return a layout resource id as an Integer or a ready View. Anything else,
        // including null, throws ClassCastException before any of the later setup runs.
        if (getLayout() instanceof Integer) {
            setContentView((Integer) getLayout());
        } else if (getLayout() instanceof View) {
            setContentView((View) getLayout());
        } else {
            throw new ClassCastException("type of setLayout() must be int or View!");
        }
        // This must follow setContentView, because ButterKnife looks up the annotated views in the
        // content just set.
        ButterKnife.bind(this);

        DialogConfig.clearAllDialogs();
        DialogConfig.defaultDialogStyle = DialogConfig.DialogStyle.STYLE_IOS;

        // Each activity joins UserManager's list here; onDestroy removes it again for every class
        // except MainActivity.
        UserManager.getInstance().addActivity(this);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        JMessageClient.registerEventReceiver(this);
        setStatusBarLightMode(this, true);
        Log.d("======Activity======",getLocalClassName());
        if (presenter != null) {
            presenter.attachView(this);
        }
        requestAppPermissions();
        // onResume and onPause pass context to the analytics agent, and onDestroy reads activity,
        // so all of them depend on onCreate having reached this point.
        context = this;
        activity=this;
        initView(savedInstanceState);
        initData();
        bindBackButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JMessageClient.unRegisterEventReceiver(this);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.detachView();
        }

        // The check compares exact classes, so MainActivity stays in UserManager's list after it
        // is destroyed, while any subclass of it would be removed.
        if(activity.getClass() != MainActivity.class){
            UserManager.getInstance().removeActivity(activity);
        }
    }
    /**
     * 动态设置沉浸状态栏
     * @param mIsLightStatusBar 是否是高亮状态
     */
    public void setStatusBarLightMode(Activity mActivity, boolean mIsLightStatusBar) {
        Window window = mActivity.getWindow();
        View decorView = window.getDecorView();
        // Light mode pairs the draw-under-status-bar layout with dark status-bar icons. The other
        // mode keeps that layout but swaps the light flag for LAYOUT_STABLE. Either call replaces
        // all earlier system UI visibility flags.
        if (mIsLightStatusBar) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * 绑定布局
     */
    public abstract Object getLayout();

    /**
     * 初始化view
     */
    public abstract void initView(@Nullable Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    public void initData(){

    };


    public void showToast(String msg) {
        ToastUtil.showLongToast(this, msg);
    }

    /**
     * 有title的界面，可调用此方法绑定左侧按钮点击事件，点击即返回
     */
    public void bindBackButton() {
        // Only screens whose layout has a left_img view get the back handler, and it finishes
        // through UserManager rather than by calling finish directly.
        if (findViewById(R.id.left_img) != null) {
            findViewById(R.id.left_img).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    UserManager.getInstance().finishCurrentActivity();
                }
            });
        }
    }

    public void openActivity(Class<?>pClass){

        openActivity(pClass,null);
    }

    public void openActivityForResult(Class<?>pClass,int requestCode){
        openActivityForResult(pClass,null,requestCode);
    }

    /**
     * Starts pClass from this activity; a null bundle adds no extras.
     */
    public void openActivity(Class<?>pClass,Bundle pBundle){

        Intent intent=new Intent();
        intent.setClass(this,pClass);
        if (pBundle!=null){
            intent.putExtras(pBundle);
        }
        startActivity(intent);

    }

    public void openActivityForResult(Class<?>pClass,Bundle pBundle,int requestCode){

        Intent intent=new Intent();
        intent.setClass(this,pClass);
        if (pBundle!=null){
            intent.putExtras(pBundle);
        }
        startActivityForResult(intent,requestCode);
    }

    /**
     * 登录状态变化事件接收
     * @param loginStateChangeEvent 注销
     */
    public void onEvent(LoginStateChangeEvent loginStateChangeEvent) {
        // This method has no @Subscribe annotation; it is reached through the JMessage receiver
        // registered in onCreate. When the event carries user info, it caches the user name and an
        // avatar path, preferring an existing local avatar file over the ImageDownloader path for
        // that name, and then logs out of JMessage. Events without user info change nothing.
        final LoginStateChangeEvent.Reason reason = loginStateChangeEvent.getReason();
        UserInfo myInfo = loginStateChangeEvent.getMyInfo();
        if (null != myInfo) {
            File avatarFile = myInfo.getAvatarFile();
            String avatar ;
            if (avatarFile != null && avatarFile.exists()) {
                avatar = avatarFile.getAbsolutePath();
            } else {
                avatar = ImageDownloader.getImagePath(myInfo.getUserName());
            }
            UserInfoCache.saveUserName(myInfo.getUserName());
            UserInfoCache.saveAvatarPath(avatar);
            JMessageClient.logout();
        }
    }
    /**
     * EventBus消息接收，子类要重写接收消息方法，建议使用的时候在子类中实现该方法，该方法用于一个页面内容发生改变状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage pEventMessage){

    }

    /**
     * 设置透明状态栏
     */
    public void setTranslucentStatus(boolean on) {
        // Sets or clears only the translucent-status bit, leaving the other window flags as they
        // were.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        win.setAttributes(winParams);
    }

    public int screenHeight;


    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session timing is reported in matching onResume and onPause calls, using the
        // context set in onCreate.
        MobclickAgent.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
    }
}
