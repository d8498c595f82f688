/*
 * Carries an id, a double amount and two cash-back text fields, plus a toString that prints all
 * four.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class RechargeEntity implements Serializable{

    private int id;
    /**
     * The value is stored as amout but exposed through getAmount and setAmount. toString prints it
     * under the field's own spelling, amout.
     */
    private double amout;
    private String cashBackStr;
    private String cashBackDetailStr;

    public double getAmount() {
        return amout;
    }

    public String getCashBackDetailStr() {
        return cashBackDetailStr;
    }

    public String getCashBackStr() {
        return cashBackStr;
    }

    public int getId() {
        return id;
    }

    public void setAmount(double amout) {
        this.amout = amout;
    }

    public void setCashBackDetailStr(String cashBackDetailStr) {
        this.cashBackDetailStr = cashBackDetailStr;
    }

    public void setCashBackStr(String cashBackStr) {
        this.cashBackStr = cashBackStr;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // A null string field prints as null inside the quotes, because string concatenation turns
        // a null reference into the text null.
        return "RechargeEntity{" +
                "id=" + id +
                ", amout=" + amout +
                ", cashBackStr='" + cashBackStr + '\'' +
                ", cashBackDetailStr='" + cashBackDetailStr + '\'' +
                '}';
    }
}
