/*
 * Serializable coupon record: names, a type code with its text, a type value, the saved amount,
 * threshold, status, module ids and names, dates and usage times as strings, and a selectedCoupon
 * flag for picking a coupon in a list. Each field has a plain getter and setter, except
 * couponName, whose getter filters the stored value through StringUtils.isNotEmpty. The numeric
 * fields are primitives, so unset ones read 0 or 0.0.
 */
package com.calsabex.client.entity;

import com.calsabex.client.util.StringUtils;

import java.io.Serializable;

/**
 * 优惠券实体类
 */
public class CouponEntity implements Serializable {
    // 优惠券名称
    private String couponName;
    /**
     * Reads 0.0 until set, like savedMoney. Both are doubles, so amounts such as 0.1 are held with
     * binary rounding.
     */
    private double couponTypeValue;

    private String couponShowName;


    private double savedMoney;

    /**
     * A numeric type code, with couponTypeStr as its text form. Nothing here keeps the two in
     * step, so setting one leaves the other unchanged.
     */
    private int couponType;
    private String couponTypeStr;
    // 优惠券id
    private int id;
    // 附加信息
    private String instructions;
    // 模块id
    private String moduleIds;

    private String moduleNames;
    // 优惠券标题
    private String title;
    // 门槛
    private int threshold;
    /**
     * An integer status code with no constants defined in this class; it reads 0 until setStatus
     * is called.
     */
    private int status;
    // 开始时间
    private String startDate;
    // 结束时间
    private String endDate;

    // 领取优惠券时间
    private String receiptTime;
    // 使用优惠券时间
    private String usedTime;

    /**
     * A separate ready-made validity text kept apart from startDate and endDate, so setting the
     * dates does not update it.
     */
    private String validateTimeStr;

    private String bizModuleNames;


    // 标识是否被选中
    private boolean selectedCoupon;

    public String getBizModuleNames() {
        return bizModuleNames;
    }

    public void setBizModuleNames(String bizModuleNames) {
        this.bizModuleNames = bizModuleNames;
    }

    /**
     * Returns couponName when StringUtils.isNotEmpty accepts it and an empty string otherwise. The
     * filtering happens on read, because setCouponName stores the raw value, including null.
     */
    public String getCouponName() {
        if (StringUtils.isNotEmpty(couponName)) {
            return couponName;
        } else {
            return "";
        }

    }

    public String getCouponShowName() {
        return couponShowName;
    }

    public void setCouponShowName(String couponShowName) {
        this.couponShowName = couponShowName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public double getCouponTypeValue() {
        return couponTypeValue;
    }

    public void setCouponTypeValue(double couponTypeValue) {
        this.couponTypeValue = couponTypeValue;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getCouponTypeStr() {
        return couponTypeStr;
    }

    public void setCouponTypeStr(String couponTypeStr) {
        this.couponTypeStr = couponTypeStr;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getModuleIds() {
        return moduleIds;
    }

    public void setModuleIds(String moduleIds) {
        this.moduleIds = moduleIds;
    }

    public String getModuleNames() {
        return moduleNames;
    }

    public void setModuleNames(String moduleNames) {
        this.moduleNames = moduleNames;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getValidateTimeStr() {
        return validateTimeStr;
    }

    public void setValidateTimeStr(String validateTimeStr) {
        this.validateTimeStr = validateTimeStr;
    }

    public boolean isSelectedCoupon() {
        return selectedCoupon;
    }

    /**
     * Changes the flag on this instance only and does not clear selectedCoupon on any other
     * coupon, so a caller that allows a single choice has to reset the others itself.
     */
    public void setSelectedCoupon(boolean selectedCoupon) {
        this.selectedCoupon = selectedCoupon;
    }

    public double getSavedMoney() {
        return savedMoney;
    }

    public void setSavedMoney(double savedMoney) {
        this.savedMoney = savedMoney;
    }

    public String getReceiptTime() {
        return receiptTime;
    }

    public void setReceiptTime(String receiptTime) {
        this.receiptTime = receiptTime;
    }

    public String getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(String usedTime) {
        this.usedTime = usedTime;
    }
}
