/*
 * View counterpart of UserExistApi, taking the same AppBean<UserExistBean> result type.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.UserExistBean;

/**
 * 用户存在性回调接口
 */
public interface UserExistCallback extends BaseView {
    void onUserExistChecked(AppBean<UserExistBean> data);
}
