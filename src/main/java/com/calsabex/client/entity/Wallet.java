/*
 * Holds a wallet's amounts as a serializable bean with plain getters and setters and no
 * calculation.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class Wallet implements Serializable {

    private double balance;
    private double cashBackBalance;
    /**
     * An int, unlike the three double fields, so it holds only whole values.
     */
    private int couponAmount;
    /**
     * Set on its own by setTotalBalance; nothing here recomputes it from balance and
     * cashBackBalance, so the three stay exactly as each was set.
     */
    private double totalBalance;

    public double getBalance() {
        return balance;
    }

    public double getCashBackBalance() {
        return cashBackBalance;
    }

    public int getCouponAmount() {
        return couponAmount;
    }

    public double getTotalBalance() {
        return totalBalance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setCashBackBalance(double cashBackBalance) {
        this.cashBackBalance = cashBackBalance;
    }

    public void setCouponAmount(int couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setTotalBalance(double totalBalance) {
        this.totalBalance = totalBalance;
    }
}
