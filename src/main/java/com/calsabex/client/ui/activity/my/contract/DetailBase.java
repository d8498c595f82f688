package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.BaseView;

/** 详情回调接口 */
public interface DetailBase extends BaseView { }
