/*
 * Holds one withdrawal-list row as a serializable bean with plain getters and setters and no other
 * logic. Record id, source and status are ints, amount is a double, and the time, icon and account
 * type are strings.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class WithdrawalRecordBean implements Serializable {

    private int recordId;
    private int source;
    /**
     * status and statusName are separate fields, so setting one leaves the other unchanged.
     */
    private int status;
    private String statusName;
    private String opTime;
    /**
     * Double that reads 0.0 until setAmount runs; no sign or range check is made.
     */
    private double amount;
    private String icon;
    /**
     * A String here, while WithdrawRecordVo keeps accoutType as an int, so mapping between the two
     * needs a conversion.
     */
    private String accountType;

    public String getAccountType() {
        return accountType;
    }

    public double getAmount() {
        return amount;
    }

    public String getIcon() {
        return icon;
    }

    public String getOpTime() {
        return opTime;
    }

    public int getRecordId() {
        return recordId;
    }

    public int getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setOpTime(String opTime) {
        this.opTime = opTime;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
