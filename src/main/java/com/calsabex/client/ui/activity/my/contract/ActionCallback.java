package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.BaseView;

/** 动作回调接口 */
public interface ActionCallback extends BaseView { }
