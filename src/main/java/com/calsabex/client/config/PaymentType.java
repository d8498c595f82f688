/*
 * Maps each payment occasion to the integer code that getCode returns.
 */
package com.calsabex.client.config;

/**
 * @ClassName PaymentType
 * @Description 支付方式
 */
public enum  PaymentType {

    /**
     * 支付方式
     */
    PAY_PLACE(1, "下单时付款"),
    /**
     * Codes don't follow declaration order: PAY_RECEIPT has ordinal 1 but code 3, so use getCode,
     * not ordinal().
     */
    PAY_RECEIPT(3, "收货时付款"),
    PAY_DELIVERY(2, "发货时付款"),
    PAY_REWARD(4, "打赏"),
    PAY_RECHARGE_PLACE(5, "下单时充值"),
    PAY_RECHARGE_RECEIPT(6, "收货时充值"),
    PAY_RECHARGE_REWARD(11, "打赏时充值"),
    PAY_ORDER(12, "收货时付款订单支付"),
    PAY_WALLET_RECHARGE(14, "Q钱包充值"),
    PAY_FINAL_PAYMENT(13, "尾款充值");

    int code;

    PaymentType(int code, String desc) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
