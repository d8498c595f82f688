/*
 * Single untyped AppBean callback for a redeem result, built on BaseView.
 */
package com.calsabex.client.ui.activity.my.contract;

import com.calsabex.client.callback.BaseView;
import com.calsabex.client.entity.AppBean;

/**
 * 兑换/申领回调接口
 */
public interface RedeemCallback extends BaseView {
    void onRedeemed(AppBean data);
}
