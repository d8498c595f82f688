/*
 * Initializes JPush with the application context. When the user is logged in and the stored
 * UserName is non-blank, it sets that name as the push alias.
 */
package com.calsabex.client.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送：启动时初始化，已登录时以用户名（手机号）作为别名注册
 */
public class PushHelper {

    public static void init(Context context) {
        JPushInterface.init(context.getApplicationContext());
    }

    public static void register(Context context) {
        String alias = (String) PrefsHelper.getPref(context, "UserName", "");
        if (PrefsHelper.isLoggedIn(context) && StringUtils.hasText(alias)) {
            JPushInterface.setAlias(context, 9999, alias);
        }
    }
}
