/*
 * Serializable value holder for a frozen account and the appeal filed against it. It keeps the
 * freeze time as text and the freeze reason, plus the appeal's id, type, content, status and
 * operator remark. Each field is reached only through its own getter and setter, with no checks or
 * conversions. The int fields start at 0 and the string fields at null until they are set.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class AccountCloseDetail  implements Serializable {

    private String accountFreezeTimeStr;
    private String accountFreezeReason;
    /**
     * appealId, appealType and appealStatus are primitive ints, so a value that was never set
     * reads as 0 and cannot be told apart from an explicit 0.
     */
    private int appealId;
    private int appealType;
    private String appealContent;
    private int appealStatus;
    private String appealOperatorRemark;

    public String getAccountFreezeReason() {
        return accountFreezeReason;
    }

    public String getAccountFreezeTimeStr() {
        return accountFreezeTimeStr;
    }

    public String getAppealContent() {
        return appealContent;
    }

    public int getAppealId() {
        return appealId;
    }

    public String getAppealOperatorRemark() {
        return appealOperatorRemark;
    }

    public int getAppealStatus() {
        return appealStatus;
    }

    public int getAppealType() {
        return appealType;
    }

    public void setAccountFreezeReason(String accountFreezeReason) {
        this.accountFreezeReason = accountFreezeReason;
    }

    public void setAccountFreezeTimeStr(String accountFreezeTimeStr) {
        this.accountFreezeTimeStr = accountFreezeTimeStr;
    }

    public void setAppealContent(String appealContent) {
        this.appealContent = appealContent;
    }

    public void setAppealId(int appealId) {
        this.appealId = appealId;
    }

    public void setAppealOperatorRemark(String appealOperatorRemark) {
        this.appealOperatorRemark = appealOperatorRemark;
    }

    public void setAppealStatus(int appealStatus) {
        this.appealStatus = appealStatus;
    }

    public void setAppealType(int appealType) {
        this.appealType = appealType;
    }

    @Override
    public String toString() {
        // Covers all seven fields. String values are wrapped in single quotes even when null, so
        // an unset reason prints as accountFreezeReason='null'.
        return "AccountCloseDetail{" +
                "accountFreezeTimeStr='" + accountFreezeTimeStr + '\'' +
                ", accountFreezeReason='" + accountFreezeReason + '\'' +
                ", appealId=" + appealId +
                ", appealType=" + appealType +
                ", appealContent='" + appealContent + '\'' +
                ", appealStatus=" + appealStatus +
                ", appealOperatorRemark='" + appealOperatorRemark + '\'' +
                '}';
    }
}
