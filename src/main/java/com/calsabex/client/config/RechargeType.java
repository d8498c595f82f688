/*
 * Maps each recharge occasion to the integer code from getCode; its codes 7 to 10 and 14 are
 * numbered apart from PaymentType, which also uses 14.
 */
package com.calsabex.client.config;

/**
 * @ClassName RechargeType
 * @Description 充值方式
 */
public enum RechargeType {

    /**
     * 充值类型
     */
    RECHARGE_PLACE_ORDER(7, "下单时付款充值"),
    RECHARGE_WALLET(8, "钱包充值"),
    RECHARGE_REWARD(10, "打赏充值"),
    RECHARGE_RECEIPT(9, "收货时付款充值"),
    RECHARGE_FINAL_PAYMENT(14, "尾款充值");

    int code;

    RechargeType(int code, String desc) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
