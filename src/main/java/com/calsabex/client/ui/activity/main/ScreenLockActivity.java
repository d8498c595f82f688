/*
 * Shows an order message over the lock screen and turns a tap on it into a jump to PaymentActivity
 * with the order number. onCreate picks the lock-screen approach by API level. From O_MR1 it uses
 * the activity methods and requestDismissKeyguard; earlier versions use window flags and set the
 * wallpaper as the window background. onNewIntent takes the order number from the new intent,
 * shows it in a toast and wakes the screen through wakeAndUnlock. Both click handlers finish the
 * activity.
 */
package com.calsabex.client.ui.activity.main;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AsyncPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calsabex.client.R;
import com.calsabex.client.ui.activity.wallet.PaymentActivity;
import com.calsabex.client.util.ToastUtil;

public class ScreenLockActivity extends Activity {

    /**
     * Set to this in onCreate just before the listeners that use it are bound.
     */
    Context activityContext;
    /**
     * Read from the "OrderNo" extra but forwarded to PaymentActivity under "order_no".
     */
    String orderNo = "";

    private void bindClickListeners() {
        findViewById(R.id.message_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyguard is disabled before payment starts, so that screen can appear
                // without the lock screen in front.
                KeyguardManager km = (KeyguardManager) activityContext.getSystemService(Context.KEYGUARD_SERVICE);
                KeyguardManager.KeyguardLock key = km.newKeyguardLock("");
                key.disableKeyguard();
                Intent payIntent = new Intent(activityContext, PaymentActivity.class);
                payIntent.putExtra("order_no", orderNo);
                activityContext.startActivity(payIntent);
                finish();
            }
        });
        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(ScreenLockActivity.class.getName(), "onCreate:启动了消息内容的activity ");
        // Added on every API level before the branch below.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            keyguardManager.requestDismissKeyguard(this, null);
        } else {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Drawable wallpaperDrawable = WallpaperManager.getInstance(this).getDrawable();
            window.setBackgroundDrawable(wallpaperDrawable);
        }
        setContentView(R.layout.activity_screen_lock);
        // Null when the launching intent lacks the "OrderNo" extra.
        orderNo = getIntent().getStringExtra("OrderNo");
        new AsyncPlayer(null);
        activityContext = this;
        bindClickListeners();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls return the newest one.
        setIntent(intent);
        orderNo = intent.getStringExtra("OrderNo");
        ToastUtil.showShortToast(this, orderNo);
        wakeAndUnlock(this);
    }

    //点亮屏幕
    public static void wakeAndUnlock(Context context) {
        // Acquires a wake lock that causes wake-up and releases it at once, so the screen is
        // turned on but not held on.
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
        //解锁
        kl.disableKeyguard();
        //获取电源管理器对象
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        //获取PowerManager.WakeLock对象,后面的参数|表示同时传入两个值,最后的是LogCat里用的Tag
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | 0x80, "bright");
        //点亮屏幕
        wl.acquire();
        //释放
        wl.release();
    }
}
