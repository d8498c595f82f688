/*
 * Receives the AppBean<Boolean> that ToggleApi.setToggle produces, built on BaseView.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;

/** 布尔回调接口 */
public interface ToggleCallback extends BaseView {
    void onBooleanResult(AppBean<Boolean> data);
}
