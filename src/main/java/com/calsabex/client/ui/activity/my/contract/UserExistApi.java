/*
 * Checks a phone number, reporting an AppBean<UserExistBean>, the type that
 * UserExistCallback.onUserExistChecked accepts.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.UserExistBean;

/**
 * 用户存在性检测接口
 */
public interface UserExistApi {
    void checkUserExist(String phone, DataCallback<AppBean<UserExistBean>> callback);
}
