/*
 * Holds one history record: company name, id, voucher number and voucher, send and receive
 * mailboxes, department, status, taxpayer identifier, total amount, itinerary type, create and
 * update times, vehicle user and user id. All fifteen fields are Strings, read and written through
 * plain accessors with no initial values or checks. The same fifteen names appear at the top level
 * of OrderHistoryDetailBean, which adds an order list. Unlike the other entities in this package,
 * this class does not implement Serializable, so ObjectOutputStream.writeObject throws
 * NotSerializableException for it.
 */
package com.calsabex.client.entity;

public class OrderHistoryBean {
    private String companyName;//单位名称
    private String id;
    private String reimburseVoucherNo;
    private String sendMailbox;
    private String receiveMailbox;
    private String department;
    /**
     * A String here but an int in OrderHistoryDetailBean, so copying between them needs a parse;
     * Integer.parseInt("2") gives 2, while null or non-numeric text throws NumberFormatException.
     */
    private String status;
    private String taxpayerIdentifier;
    /**
     * The amount is text as received; no rounding or number format is applied here.
     */
    private String totalAmount;
    private String reimburseVoucher;
    private String itineraryType;
    /**
     * Both timestamps are raw strings, with no parsing and no check that the update time follows
     * the create time.
     */
    private String createTime;
    private String updateTime;
    private String vehicleUser;
    private String userId;

    public String getCompanyName() {
        return companyName;
    }

    public String getId() {
        return id;
    }

    public String getReimburseVoucherNo() {
        return reimburseVoucherNo;
    }

    public String getSendMailbox() {
        return sendMailbox;
    }

    public String getReceiveMailbox() {
        return receiveMailbox;
    }

    public String getDepartment() {
        return department;
    }

    public String getStatus() {
        return status;
    }

    public String getTaxpayerIdentifier() {
        return taxpayerIdentifier;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getReimburseVoucher() {
        return reimburseVoucher;
    }

    public String getItineraryType() {
        return itineraryType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getVehicleUser() {
        return vehicleUser;
    }

    public String getUserId() {
        return userId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReimburseVoucherNo(String reimburseVoucherNo) {
        this.reimburseVoucherNo = reimburseVoucherNo;
    }

    public void setSendMailbox(String sendMailbox) {
        this.sendMailbox = sendMailbox;
    }

    public void setReceiveMailbox(String receiveMailbox) {
        this.receiveMailbox = receiveMailbox;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaxpayerIdentifier(String taxpayerIdentifier) {
        this.taxpayerIdentifier = taxpayerIdentifier;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setReimburseVoucher(String reimburseVoucher) {
        this.reimburseVoucher = reimburseVoucher;
    }

    public void setItineraryType(String itineraryType) {
        this.itineraryType = itineraryType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVehicleUser(String vehicleUser) {
        this.vehicleUser = vehicleUser;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
