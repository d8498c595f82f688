/*
 * Holds a user's points summary: the account, the last evaluation time, a percentage, and total,
 * available and last-month-change counts as ints. Only getLastEvaluationTime does more than return
 * its field. It routes the stored time through StringUtils.isEmpty, so callers get an empty string
 * whenever that check reports the value empty.
 */
package com.calsabex.client.entity;

import com.calsabex.client.util.StringUtils;

import java.io.Serializable;

/**
 * 积分实体
 */

public class Integration implements Serializable {
    private String account;//积分账号
    private String lastEvaluationTime;//上次积分评估日期
    private double exceedPercent;//超越百分比
    private int totalIntegration;//累计积分
    private int avaliableIntegration;//可用积分
    private int lastMonthIntegrationChange;//上月积分变化

    public String getAccount() {
        return account;
    }

    public int getAvaliableIntegration() {
        return avaliableIntegration;
    }

    public double getExceedPercent() {
        return exceedPercent;
    }

    /**
     * The raw field is returned only when StringUtils.isEmpty says it is not empty. Otherwise the
     * literal "" comes back, so a caller can display the result without handling what the check
     * treats as empty.
     */
    public String getLastEvaluationTime() {
        if (StringUtils.isEmpty(lastEvaluationTime)){
            return "";
        }
        return lastEvaluationTime;
    }

    public int getLastMonthIntegrationChange() {
        return lastMonthIntegrationChange;
    }

    public int getTotalIntegration() {
        return totalIntegration;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAvaliableIntegration(int avaliableIntegration) {
        this.avaliableIntegration = avaliableIntegration;
    }

    public void setExceedPercent(double exceedPercent) {
        this.exceedPercent = exceedPercent;
    }

    public void setLastEvaluationTime(String lastEvaluationTime) {
        this.lastEvaluationTime = lastEvaluationTime;
    }

    public void setLastMonthIntegrationChange(int lastMonthIntegrationChange) {
        this.lastMonthIntegrationChange = lastMonthIntegrationChange;
    }

    public void setTotalIntegration(int totalIntegration) {
        this.totalIntegration = totalIntegration;
    }
}
