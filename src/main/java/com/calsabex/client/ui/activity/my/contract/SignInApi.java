/*
 * Sign-in and points contract: loadSignIn, loadSignInRule and loadIntegration deliver typed
 * AppBeans matching IntegrationCallback, while signIn reports an untyped AppBean.
 */
package com.calsabex.client.ui.activity.my.contract;

import android.content.Context;

import com.calsabex.client.callback.DataCallback;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.Integration;
import com.calsabex.client.entity.SignInInfo;

/**
 * 签到与积分相关接口
 */
public interface SignInApi {
    /**
     * Only loadSignIn takes a Context, and its final modifier binds no implementer.
     */
    void loadSignIn(final Context context, DataCallback<AppBean<SignInInfo>> callback);
    void signIn(DataCallback<AppBean> callback);
    void loadSignInRule(DataCallback<AppBean<String>> callback);
    void loadIntegration(String userId, DataCallback<AppBean<Integration>> callback);
}
