/*
 * Holds one order's data as a mutable, Serializable bean: identity and order number, a status code
 * and name, a pickup address with latitude and longitude kept as strings, contacts, a list of
 * BizOrderAddr entries, several remarks, string timestamps, refund fields, prepay and a float
 * total. Each field has one getter and one setter, except bizModuleId, which has two setters.
 * isSelect starts at false. toString prints every field for logging.
 */
package com.calsabex.client.entity;

import java.io.Serializable;
import java.util.List;

public class BizOrder implements Serializable {
    /**
     * Starts as false rather than null, so getSelect returns false on a new object; setSelect can
     * still store null because the field is the boxed Boolean.
     */
    private Boolean isSelect = false;
    private String id;
    private String orderNo;
    private String driverRemark;
    private Integer bizModuleId;
    private String fromAddr;
    private String fromeContacts;
    /**
     * Holds whatever list the setter receives, and the getter hands back that same reference, so a
     * change made through either one shows up in this object.
     */
    private List<BizOrderAddr> bizOrderAddrs;
    private String updateTime;
    private String fromAddrLat;
    private String fromAddrLng;
    private Integer status;
    private String statusName;
    private String remark;
    private String userRemark;
    private String driverPicUrl;
    private Integer orderType;

    private String scheduleTime;
    private String createTime;
    private boolean hasProcessRefund;
    private int prePay;
    private float totalAmount;

    private String processRefundStr;

    /**
     * Returns an int by unboxing the Integer field, so bizModuleId must be set before this call.
     * On a new object the field is null and the call throws NullPointerException.
     */
    public int getBizModuleId() {
        return bizModuleId;
    }

    public List<BizOrderAddr> getBizOrderAddrs() {
        return bizOrderAddrs;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDriverPicUrl() {
        return driverPicUrl;
    }

    public void setDriverPicUrl(String driverPicUrl) {
        this.driverPicUrl = driverPicUrl;
    }

    public String getDriverRemark() {
        return driverRemark;
    }

    public String getFromAddr() {
        return fromAddr;
    }

    public String getFromAddrLat() {
        return fromAddrLat;
    }

    public String getFromAddrLng() {
        return fromAddrLng;
    }

    public String getFromeContacts() {
        return fromeContacts;
    }

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public int getPrePay() {
        return prePay;
    }

    public String getProcessRefundStr() {
        return processRefundStr;
    }

    public String getRemark() {
        return remark;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    /**
     * Returns the boxed field as it is, which is null if setSelect was given null.
     */
    public Boolean getSelect() {
        return isSelect;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public boolean isHasProcessRefund() {
        return hasProcessRefund;
    }

    /**
     * Java picks this overload when the argument is a primitive int, e.g. setBizModuleId(3); the
     * value is boxed when it is stored.
     */
    public void setBizModuleId(int bizModuleId) {
        this.bizModuleId = bizModuleId;
    }


    /**
     * Java picks this overload for an Integer argument, which lets a caller store null and reset
     * the field.
     */
    public void setBizModuleId(Integer bizModuleId) {
        this.bizModuleId = bizModuleId;
    }

    public void setBizOrderAddrs(List<BizOrderAddr> bizOrderAddrs) {
        this.bizOrderAddrs = bizOrderAddrs;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDriverRemark(String driverRemark) {
        this.driverRemark = driverRemark;
    }

    public void setFromAddr(String fromAddr) {
        this.fromAddr = fromAddr;
    }

    public void setFromAddrLat(String fromAddrLat) {
        this.fromAddrLat = fromAddrLat;
    }

    public void setFromAddrLng(String fromAddrLng) {
        this.fromAddrLng = fromAddrLng;
    }

    public void setFromeContacts(String fromeContacts) {
        this.fromeContacts = fromeContacts;
    }

    public void setHasProcessRefund(boolean hasProcessRefund) {
        this.hasProcessRefund = hasProcessRefund;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public void setPrePay(int prePay) {
        this.prePay = prePay;
    }

    public void setProcessRefundStr(String processRefundStr) {
        this.processRefundStr = processRefundStr;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    @Override
    public String toString() {
        // Wraps string fields in single quotes but prints id, the numeric fields, the flags and
        // the address list without quotes. A null string appears as null inside its quotes.
        return "BizOrder{" +
                "isSelect=" + isSelect +
                ", id=" + id +
                ", orderNo='" + orderNo + '\'' +
                ", driverRemark='" + driverRemark + '\'' +
                ", bizModuleId=" + bizModuleId +
                ", fromAddr='" + fromAddr + '\'' +
                ", fromeContacts='" + fromeContacts + '\'' +
                ", bizOrderAddrs=" + bizOrderAddrs +
                ", updateTime='" + updateTime + '\'' +
                ", fromAddrLat='" + fromAddrLat + '\'' +
                ", fromAddrLng='" + fromAddrLng + '\'' +
                ", status=" + status +
                ", statusName='" + statusName + '\'' +
                ", remark='" + remark + '\'' +
                ", userRemark='" + userRemark + '\'' +
                ", driverPicUrl='" + driverPicUrl + '\'' +
                ", orderType=" + orderType +
                ", scheduleTime='" + scheduleTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", hasProcessRefund=" + hasProcessRefund +
                ", prePay=" + prePay +
                ", totalAmount=" + totalAmount +
                ", processRefundStr='" + processRefundStr + '\'' +
                '}';
    }

    /**
     * A static nested class with no members, so it can be created without a BizOrder instance.
     */
    public static class ContactsAndaddrsBean{
    }

}
