/*
 * Serializable bean for one vehicle category: its id and name, carry capacity as two strings, a
 * picture URL, a remark, a size string, and three fare figures held as doubles. The fare fields
 * are primitives and read 0.0 until set, while categoryId is a boxed Integer that stays null until
 * set. toString lists categoryName first and then the other fields.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class CategoryBean implements Serializable {
    /**
     * Boxed, so a missing id stays null instead of becoming 0. A caller that unboxes it must check
     * for null first.
     */
    private Integer categoryId;
    private String categoryName;
    private String carryTon;
    private String carryCubicMeter;
    private String picUrl;
    /**
     * The three fare values are doubles that default to 0.0. Decimal amounts are stored with
     * binary rounding, so adding 0.1 and 0.2 gives 0.30000000000000004.
     */
    private double flagFallPrice;
    private double freeMileage;
    private double exceedKilometreCost;
    private String categoryRemark;
    private String lwh;

    public String getCarryCubicMeter() {
        return carryCubicMeter;
    }

    public String getCarryTon() {
        return carryTon;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryRemark() {
        return categoryRemark;
    }

    public double getExceedKilometreCost() {
        return exceedKilometreCost;
    }

    public double getFlagFallPrice() {
        return flagFallPrice;
    }

    public double getFreeMileage() {
        return freeMileage;
    }

    public String getLwh() {
        return lwh;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setCarryCubicMeter(String carryCubicMeter) {
        this.carryCubicMeter = carryCubicMeter;
    }

    public void setCarryTon(String carryTon) {
        this.carryTon = carryTon;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryRemark(String categoryRemark) {
        this.categoryRemark = categoryRemark;
    }

    public void setExceedKilometreCost(double exceedKilometreCost) {
        this.exceedKilometreCost = exceedKilometreCost;
    }

    public void setFlagFallPrice(double flagFallPrice) {
        this.flagFallPrice = flagFallPrice;
    }

    public void setFreeMileage(double freeMileage) {
        this.freeMileage = freeMileage;
    }

    public void setLwh(String lwh) {
        this.lwh = lwh;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public String toString() {
        // Quotes the string fields and prints the doubles in Java's default form, e.g. 12.0 for a
        // whole value.
        return "CategoryBean{" +
                "categoryName='" + categoryName + '\'' +
                ", categoryId=" + categoryId +
                ", carryTon='" + carryTon + '\'' +
                ", carryCubicMeter='" + carryCubicMeter + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", flagFallPrice=" + flagFallPrice +
                ", freeMileage=" + freeMileage +
                ", exceedKilometreCost=" + exceedKilometreCost +
                ", categoryRemark='" + categoryRemark + '\'' +
                ", lwh='" + lwh + '\'' +
                '}';
    }
}
