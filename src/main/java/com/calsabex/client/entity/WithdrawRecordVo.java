/*
 * Holds one withdrawal record as a serializable bean. It keeps status both as an int code and as a
 * display name, amount and fee as doubles, and the apply, planned, arrival and refuse times as
 * unformatted strings. Accessors only store and return values.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class WithdrawRecordVo implements Serializable {

    /**
     * status and statusName are set independently, so nothing here keeps the name in step with the
     * code.
     */
    private int status;
    private String statusName;
    private String applyTime;
    /**
     * amount and fee are separate doubles; this class neither subtracts the fee nor checks signs,
     * so amount 100.0 with fee 2.0 stays exactly as set.
     */
    private double amount;
    private double fee;
    private String arriveTime;
    private String planArriveTime;
    /**
     * Spelled as shown; getAccoutType and setAccoutType follow it, so the bean property name is
     * accoutType.
     */
    private int accoutType;
    private String sourceStr;
    private String accountNumber;
    private String tradeNo;


    public String getAccountNumber() {
        return accountNumber;
    }

    public int getAccoutType() {
        return accoutType;
    }

    public double getAmount() {
        return amount;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public double getFee() {
        return fee;
    }

    public String getPlanArriveTime() {
        return planArriveTime;
    }

    public String getRefuseTime() {
        return refuseTime;
    }

    public String getSourceStr() {
        return sourceStr;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAccoutType(int accoutType) {
        this.accoutType = accoutType;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setPlanArriveTime(String planArriveTime) {
        this.planArriveTime = planArriveTime;
    }

    public void setRefuseTime(String refuseTime) {
        this.refuseTime = refuseTime;
    }

    public void setSourceStr(String sourceStr) {
        this.sourceStr = sourceStr;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    /**
     * Declared after the accessors that use it, which Java permits for instance fields; it reads
     * null until setRefuseTime is called.
     */
    private String refuseTime;
}
