/*
 * Holds one points-exchange record: user name and telephone, coupon name, product and record
 * numbers, an image, the exchange time, and int id, status and value. Plain getters and setters
 * store the values without checks.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

/**
 * 积分兑换记录
 */

public class ExchangeRecordEntity implements Serializable {
    private String username;
    private String tel;
    private String couponName;
    private String integrationProductNo;
    /**
     * integrationProductNo and integrationProductRecordNo are separate strings. Nothing links or
     * derives one from the other.
     */
    private String integrationProductRecordNo;
    private String listImage;
    /**
     * The exchange time is kept as a raw string, never parsed or ordered here.
     */
    private String createTime; //兑换时间
    private int id;
    /**
     * couponStatus and value are bare ints with no mapping or range check in this class.
     */
    private int couponStatus;
    private int value;
    public String getCouponName() {
        return couponName;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getIntegrationProductNo() {
        return integrationProductNo;
    }

    public String getIntegrationProductRecordNo() {
        return integrationProductRecordNo;
    }

    public String getListImage() {
        return listImage;
    }

    public String getTel() {
        return tel;
    }

    public String getUsername() {
        return username;
    }

    public int getValue() {
        return value;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntegrationProductNo(String integrationProductNo) {
        this.integrationProductNo = integrationProductNo;
    }

    public void setIntegrationProductRecordNo(String integrationProductRecordNo) {
        this.integrationProductRecordNo = integrationProductRecordNo;
    }

    public void setListImage(String listImage) {
        this.listImage = listImage;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
