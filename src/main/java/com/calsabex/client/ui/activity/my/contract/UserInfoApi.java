/*
 * Loads user info without any arguments, reporting an AppBean<UserBean> to the callback.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.UserBean;

/**
 * 用户信息相关接口
 */
public interface UserInfoApi {
    void loadUserInfo(DataCallback<AppBean<UserBean>> callback);
}
