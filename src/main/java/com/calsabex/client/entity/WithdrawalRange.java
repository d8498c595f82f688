/*
 * Exposes the minimum and maximum withdrawal amounts and the withdrawable bonus as read-only
 * doubles; each is 0.0 unless its field is written directly.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

/**
 * 可提现范围：最小、最大金额和可提现奖金
 */
public class WithdrawalRange implements Serializable {

    private double min;
    private double max;
    private double commission;

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public double getCommission() {
        return commission;
    }
}
