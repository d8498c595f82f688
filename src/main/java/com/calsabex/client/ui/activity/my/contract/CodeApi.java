/*
 * Verifies a phone and code pair; the AppBean outcome reaches the caller only through the
 * callback.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;

/** 验证码相关接口
 */
public interface CodeApi {
    void verifyCode(String phone, String code, DataCallback<AppBean> callback);
}
