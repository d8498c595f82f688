/*
 * Writes the user name and avatar path into app preferences under fixed keys, using the
 * application-wide context so callers need no Context of their own.
 */
package com.calsabex.client.util;

import com.calsabex.client.config.AppContext;

/**
 * 缓存IM用户名和头像路径（被挤下线时保存，供重新登录时使用）
 */
public class UserInfoCache {

    public static void saveUserName(String userName) {
        PrefsHelper.putPref(AppContext.getAppContext(), "cached_username", userName);
    }

    public static void saveAvatarPath(String avatarPath) {
        PrefsHelper.putPref(AppContext.getAppContext(), "cached_avatar_path", avatarPath);
    }
}
