/*
 * Screen size lookups, dp-to-pixel conversion and dimming of an activity window through its alpha
 * attribute.
 */
package com.calsabex.client.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.WindowManager;

/**
 * 屏幕尺寸和窗口透明度
 */
public class WindowUtils {
    /**
     * 屏幕宽度（像素）
     */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(float dp) {
        // Adding 0.5f before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28 px. System density is used, so no Context is needed.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 弹窗显示时调暗背景（如0.5f），关闭时恢复为1f
     */
    public static void setBackgroundAlpha(float alpha, Activity activity) {
        // The window attributes are read, changed and written back; the new alpha only takes
        // effect through setAttributes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public static void setWindowAlpha(float alpha, Activity activity) {
        setBackgroundAlpha(alpha, activity);
    }
}
