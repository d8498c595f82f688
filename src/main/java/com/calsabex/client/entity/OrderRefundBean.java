/*
 * Serializable record of one refund: amounts, type and status codes, and time strings, read and
 * written only through plain accessors with no checks. The times are kept as strings, so sorting
 * or comparing them depends on the format the caller supplies.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class OrderRefundBean implements Serializable {

    private String auditTime;
    private String createTime;
    private double orderRefundAmount;
    /**
     * Type and status are bare int codes whose meaning is defined outside this class; 0 is also
     * what they read as when never set.
     */
    private int orderRefundType;
    private String predictDoneTime;
    private String refundRemarkStr;
    private int refundStatus;
    /**
     * The reward amount and reward type are stored apart from the refund amount; nothing here
     * links or totals them.
     */
    private double rewardFeeAmount;
    private int rewardFeeType;

    public String getAuditTime() {
        return auditTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getOrderRefundAmount() {
        return orderRefundAmount;
    }

    public int getOrderRefundType() {
        return orderRefundType;
    }

    public String getPredictDoneTime() {
        return predictDoneTime;
    }

    public String getRefundRemarkStr() {
        return refundRemarkStr;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public double getRewardFeeAmount() {
        return rewardFeeAmount;
    }

    public int getRewardFeeType() {
        return rewardFeeType;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setOrderRefundAmount(double orderRefundAmount) {
        this.orderRefundAmount = orderRefundAmount;
    }

    public void setOrderRefundType(int orderRefundType) {
        this.orderRefundType = orderRefundType;
    }

    public void setPredictDoneTime(String predictDoneTime) {
        this.predictDoneTime = predictDoneTime;
    }

    public void setRefundRemarkStr(String refundRemarkStr) {
        this.refundRemarkStr = refundRemarkStr;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setRewardFeeAmount(double rewardFeeAmount) {
        this.rewardFeeAmount = rewardFeeAmount;
    }

    public void setRewardFeeType(int rewardFeeType) {
        this.rewardFeeType = rewardFeeType;
    }
}
