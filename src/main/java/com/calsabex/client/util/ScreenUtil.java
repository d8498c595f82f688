/*
 * Reads the pixel height and width of the display that the activity's window is shown on.
 */
package com.calsabex.client.util;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenUtil {
    /**
     * 获取高
     */
    public static int getScreenHeight(Activity activity){
        WindowManager wm = activity.getWindowManager();
        // The value comes from the default display of the activity's window manager.
        return wm.getDefaultDisplay().getHeight();
    }
    /**
     * 获取宽
     */
    public static int getScreenWidth(Activity activity){
        WindowManager wm=activity.getWindowManager();
        return wm.getDefaultDisplay().getWidth();
    }
}
