/*
 * Describes one cash account linked to a driver through an int driverId. Plain getters and setters
 * store every field without checks, so the object only carries values. Times are kept as strings,
 * and the type and status codes are bare ints with no meaning attached here.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

/**
 * 司机账户类
 */
public class DriverCashAccount implements Serializable {

    private String accountName;
    private String accountNumber;
    /**
     * accountShowNumber is stored beside accountNumber but is not derived from it. Setting one
     * never changes the other, so both must be set by the caller for them to agree.
     */
    private String accountShowNumber;
    private int accountType;
    private String bankName;
    /**
     * createTime and updateTime are raw strings with no parsing or ordering check. An updateTime
     * earlier than createTime would be accepted as is.
     */
    private String createTime;
    private int driverId;
    private int id;
    private int status;
    private String updateTime;

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAccountShowNumber() {
        return accountShowNumber;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDriverId() {
        return driverId;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAccountShowNumber(String accountShowNumber) {
        this.accountShowNumber = accountShowNumber;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
