/*
 * View callbacks for points screens: onIntegrationLoaded, onSignInInfoReceived and onCodeReceived
 * take the result types of SignInApi.loadIntegration, loadSignIn and loadSignInRule, while
 * onMessageReceived takes an untyped AppBean.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;
import com.calsabex.client.entity.Integration;
import com.calsabex.client.entity.SignInInfo;

/** 积分回调接口 */
public interface IntegrationCallback extends BaseView {
    void onIntegrationLoaded(AppBean<Integration> data);
    void onMessageReceived(AppBean data);
    void onCodeReceived(AppBean<String> data);
    void onSignInInfoReceived(AppBean<SignInInfo> data);
}
