/*
 * Updates one setting from position, radius and updateSelective; the result is an
 * AppBean<Boolean>, matching SettingCallback.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;

/**
 * 用户设置相关接口
 */
public interface SettingApi {
    void updateSetting(int position, String radius, String updateSelective, DataCallback<AppBean<Boolean>> callback);
}
