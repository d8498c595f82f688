/*
 * Carries a compact fare summary for one order, plus name, license, picture-link, score and tel
 * fields, each behind a get/set pair that stores and returns values unchanged. Several amounts are
 * ints here while the same-named fields in PreOrderBean and PriceDetailDto are doubles, so values
 * moved into this bean lose any fraction when a caller casts them. Unset fields read as 0 or null.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

/**
 * No constructor is declared, so instances start empty and are filled through the setters.
 */
public class PricePushBean implements Serializable {
    private String chineseName ;
    /**
     * An int, unlike the double costByNight elsewhere; a Java cast drops the fraction, so 12.5
     * becomes 12.
     */
    private int costByNight ;
    private int couponPrice ;
    private double exceedKilometre ;
    private double exceedKilometreCost ;
    private double expectedMileage ;
    private int flagFallPrice ;
    /**
     * freeMileage keeps fractions while flagFallPrice above does not, so the two use different
     * numeric types.
     */
    private double freeMileage ;
    private String license ;
    private String orderNo ;
    private int otherCost ;
    private String picUrl ;
    /**
     * Any int is stored; no range is enforced.
     */
    private int score ;
    private String specialCarTypeName ;
    private String tel ;
    /**
     * A double while parts such as waitCost and otherCost are ints, and it is not computed from
     * them.
     */
    private double totalAmount ;
    private int waitCost ;
    private int waitTime ;

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public int getCostByNight() {
        return costByNight;
    }

    /**
     * Takes an int, so a caller holding a double must convert it first.
     */
    public void setCostByNight(int costByNight) {
        this.costByNight = costByNight;
    }

    public int getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(int couponPrice) {
        this.couponPrice = couponPrice;
    }

    public double getExceedKilometre() {
        return exceedKilometre;
    }

    public void setExceedKilometre(double exceedKilometre) {
        this.exceedKilometre = exceedKilometre;
    }

    public double getExceedKilometreCost() {
        return exceedKilometreCost;
    }

    public void setExceedKilometreCost(double exceedKilometreCost) {
        this.exceedKilometreCost = exceedKilometreCost;
    }

    public double getExpectedMileage() {
        return expectedMileage;
    }

    public void setExpectedMileage(double expectedMileage) {
        this.expectedMileage = expectedMileage;
    }

    public int getFlagFallPrice() {
        return flagFallPrice;
    }

    public void setFlagFallPrice(int flagFallPrice) {
        this.flagFallPrice = flagFallPrice;
    }

    public double getFreeMileage() {
        return freeMileage;
    }

    public void setFreeMileage(double freeMileage) {
        this.freeMileage = freeMileage;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOtherCost() {
        return otherCost;
    }

    public void setOtherCost(int otherCost) {
        this.otherCost = otherCost;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getSpecialCarTypeName() {
        return specialCarTypeName;
    }

    public void setSpecialCarTypeName(String specialCarTypeName) {
        this.specialCarTypeName = specialCarTypeName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getWaitCost() {
        return waitCost;
    }

    public void setWaitCost(int waitCost) {
        this.waitCost = waitCost;
    }

    public int getWaitTime() {
        return waitTime;
    }

    /**
     * Last setter; stores the int as given.
     */
    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }
}
