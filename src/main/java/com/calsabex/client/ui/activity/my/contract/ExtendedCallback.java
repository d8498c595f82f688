package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.BaseView;

/** 信息回调接口 */
public interface ExtendedCallback extends BaseView { }
