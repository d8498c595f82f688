/*
 * Shows a full-screen overlay with a message and two buttons directly through the WindowManager,
 * using the application context so that no activity is needed. Confirm removes the overlay, clears
 * the stored user and preference state, marks the user as logged out, deletes the push alias and
 * opens the login screen in a new task. Cancel only removes the overlay.
 */
package com.calsabex.client.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.calsabex.client.MyApplication;
import com.calsabex.client.R;
import com.calsabex.client.config.AppContext;
import com.calsabex.client.ui.activity.my.LoginActivity;
import com.calsabex.client.util.PrefsHelper;
import com.calsabex.client.util.UserManager;

public class ReloginDialog {
    public static void showReloginDialog(String message) {
        final Context context = MyApplication.getInstance().getApplicationContext();
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // A system alert window can be added from a non-activity context; on Android this needs
        // the overlay permission.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // The window is not focusable, so key input stays with the window underneath.
        params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;

        final View dialogView = LayoutInflater.from(context).inflate(R.layout.pop_relogin_prompt_dailog, null);
        ((TextView) dialogView.findViewById(R.id.relogin_content)).setText(message);
        final TextView tvConfirm = dialogView.findViewById(R.id.relogin_confirm);
        final TextView tvCancel = dialogView.findViewById(R.id.relogin_cancel);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                windowManager.removeView(dialogView);
                Intent intent = new Intent(context, LoginActivity.class);
                // This flag is required when starting an activity from a non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UserManager.getInstance().clear();
                PrefsHelper.clear(context);
                PrefsHelper.setLogin(context, false);
                JPushInterface.deleteAlias(context, 9998);
                context.startActivity(intent);
                PrefsHelper.setLogin(AppContext.getAppContext(), false);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                windowManager.removeView(dialogView);
            }
        });
        // Each call adds a separate overlay, which stays until one of its buttons removes it.
        windowManager.addView(dialogView, params);
    }
}
