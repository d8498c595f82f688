package com.calsabex.client.entity;

/**
 * 充值优惠列表的返回；WalletActivity 用 Gson 按类解析，故为 AppBeans<RechargeEntity> 的具体类
 */
public class RechargeEntitiesBean extends AppBeans<RechargeEntity> {
}
