/*
 * Serializable holder for one integration entry. It records the account and the names of the
 * person it belongs to, the rule that produced it (rule id and name), and the related order
 * number. It also keeps the entry's value, a running total, and creation and update times. Every
 * member is a plain getter or setter with no validation, so String fields stay null and int fields
 * stay 0 whenever the source leaves them out.
 */
package com.calsabex.core.entity;

import java.io.Serializable;

public class IntegrationDetail implements Serializable {
    private String account;
    /**
     * Times are kept as raw strings; this class never parses or formats them.
     */
    private String createTime;
    private int integrationRuleId;
    private String integrationRuleName;
    private String name;
    private String orderNo;
    /**
     * totalValue and value are independent ints; nothing here keeps one consistent with the other.
     */
    private int totalValue;
    private String trueName;
    private String updateTime;
    private int value;

    public String getAccount() {
        return account;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIntegrationRuleId() {
        return integrationRuleId;
    }

    public String getIntegrationRuleName() {
        return integrationRuleName;
    }

    public String getName() {
        return name;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getTotalValue() {
        return totalValue;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getValue() {
        return value;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIntegrationRuleId(int integrationRuleId) {
        this.integrationRuleId = integrationRuleId;
    }

    public void setIntegrationRuleName(String integrationRuleName) {
        this.integrationRuleName = integrationRuleName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setTotalValue(int totalValue) {
        this.totalValue = totalValue;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
