/*
 * Takes the AppBean<UserBean> type that UserInfoApi.loadUserInfo delivers, so results pass through
 * unchanged.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.UserBean;

/** 用户对象回调接口 */
public interface UserBeanCallback extends BaseView {
    void onUserLoaded(AppBean<UserBean> data);
}
