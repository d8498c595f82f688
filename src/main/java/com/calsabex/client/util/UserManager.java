/*
 * Singleton that keeps open activities in the order they were registered and closes them one at a
 * time, by class or all at once. Every exit and logout variant goes through finishAllActivities,
 * which empties the list afterwards. The no-argument logout also clears the login flag, the stored
 * "User" preference and the in-memory coupon flag.
 */
package com.calsabex.client.util;

import android.app.Activity;
import android.content.Context;

import com.calsabex.client.config.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理打开的界面（BaseActivity创建时加入，销毁时移除）和当前登录用户的状态
 */
public class UserManager {
    private static UserManager instance;

    /**
     * Ordered by registration; the last element is treated as the current screen.
     */
    private final List<Activity> activities = new ArrayList<>();

    /**
     * 领取优惠券后置为true
     */
    private boolean couponReceived;

    private UserManager() {
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // The contains check keeps an activity from being listed twice if it registers again.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭最后打开的界面
     */
    public void finishCurrentActivity() {
        if (!activities.isEmpty()) {
            // The entry is removed before finish, so a later removeActivity for the same activity
            // finds nothing and changes nothing.
            Activity activity = activities.remove(activities.size() - 1);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭指定类的所有界面
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because matching entries are removed from activities inside the
        // loop, which would otherwise throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            // Compares exact classes, so instances of subclasses of cls stay open.
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 关闭所有界面
     */
    public void finishAllActivities() {
        // Iterates over a copy so the loop is unaffected if the list changes while activities
        // finish; clear below then drops every entry, including ones that were already finishing.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    public void finishAll() {
        finishAllActivities();
    }

    public void clear() {
        finishAllActivities();
    }

    /**
     * 退出应用：关闭所有界面
     */
    public void appExit(Context context) {
        finishAllActivities();
    }

    public void logout(Context context) {
        appExit(context);
    }

    /**
     * 退出登录：清除登录标记和缓存的用户，并关闭所有界面
     */
    public void logout() {
        Context context = AppContext.getAppContext();
        // Persisted login state is reset first, then the coupon flag, and only then are all
        // screens closed.
        PrefsHelper.setLogin(context, false);
        PrefsHelper.remove(context, "User");
        couponReceived = false;
        finishAllActivities();
    }

    public void markCouponReceived() {
        couponReceived = true;
    }
}
