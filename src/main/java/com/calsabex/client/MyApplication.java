/*
 * Sets up process-wide state when the app starts and keeps it in static fields: the instance, two
 * image option sets, a wrapped image loader, and a main-thread handler that turns coded messages
 * into a relogin dialog or a toast. onCreate stores the instance first, then configures AppContext
 * with the API host, a loader delay and a mock interceptor. It then initialises xUtils, the
 * Universal Image Loader singleton and the wrapped loader, and finally registers with
 * JMessageClient so that onEvent receives login-state changes.
 */
package com.calsabex.client;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calsabex.client.config.AppContext;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.NotificationClickEventReceiver;
import com.calsabex.client.interceptor.MockInterceptor;
import com.calsabex.client.ui.activity.other.GlobalDialogActivity;
import com.calsabex.client.util.ToastUtil;
import com.calsabex.client.widget.ReloginDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;

import lib.image.loader.ImageLoader;

/**
 * 应用入口：初始化配置、网络、图片加载
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate and null before it runs; getInstance and the handler's toast both rely on
     * onCreate having run.
     */
    private static MyApplication instance;

    public static ImageLoader imageLoader;
    public static DisplayImageOptions imageOptions;
    public static DisplayImageOptions displayOptions;

    /**
     * http.HttpClient sends 10 when the session has expired (401) and 20 on any other failed status.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper()) {
        // The handler is bound to the main looper, so a message sent from a network thread still
        // shows its dialog or toast on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            // Any code other than 10 or 20 falls to default and is dropped.
            switch (msg.what) {
                case 10:
                    ReloginDialog.showReloginDialog("登录已失效，请重新登录");
                    break;
                case 20:
                    // The application instance serves as the toast context because a static
                    // handler holds no activity.
                    ToastUtil.showShortToast(instance, "网络请求失败，请稍后重试");
                    break;
                default:
                    break;
            }
        }
    };

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the rest of the setup so that getInstance and the handler have a context
        // from this point on.
        instance = this;
        AppContext.configure(this)
                .setApiHost(UrlConstants.apiHost)
                .setLoaderDelay(1000)
                // answers requests under mock/ from res/raw/mock.json, for trying a screen without a server
                .addInterceptor(new MockInterceptor("/mock/", R.raw.mock))
                .init();
        x.Ext.init(this);
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.icon_head)
                .showImageOnFail(R.mipmap.icon_head).cacheInMemory(true).cacheOnDisk(true).build();
        // displayOptions only turns on memory and disk caching; it becomes the default for the
        // Universal Image Loader singleton below, while imageOptions adds icon_head for loading
        // and failure.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        // The Universal Image Loader singleton must be initialised before any display call through
        // it, or those calls fail.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
                new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(displayOptions).build());
        imageLoader = ImageLoader.with(this);
        new NotificationClickEventReceiver(this);
        // Registers this object with JMessageClient, which delivers events to its onEvent methods,
        // such as the one below.
        JMessageClient.registerEventReceiver(this);
    }

    /**
     * 账号在其他设备登录：下线通知
     */
    public void onEvent(LoginStateChangeEvent event) {
        // Only the user_logout reason opens the dialog. NEW_TASK is required because the activity
        // is started from the application context, not from an activity.
        if (event.getReason() == LoginStateChangeEvent.Reason.user_logout) {
            startActivity(new Intent(this, GlobalDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
