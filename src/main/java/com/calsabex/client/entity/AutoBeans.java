/*
 * Serializable description of a vehicle category offered in a city. It holds names, load, length
 * range, dimensions, volume, option text, picture, user-side remark, an addition string, planning
 * type and city name. It also holds a back percentage, a flag-fall price, free mileage, a
 * per-kilometre cost and a list of SubsectionPricesList entries for segmented pricing. Each field
 * is read and written through plain accessors, with no checks. Three fields are declared after the
 * accessors, and this order has no effect on how they work.
 */
package com.calsabex.client.entity;

import java.io.Serializable;
import java.util.List;

public class AutoBeans implements Serializable{
    /*车辆名称*/
    private String name;
    /*载重*/
    private String carryTon;
    /*长度范围*/
    private String lengthRange;
    /*长宽高*/
    private String lwh;
    /*载方*/
    private String carryCubicMeter;
    /*分类名称*/
    private String carTypeName;
    /*配置*/
    private String option;
    /*车图片*/
    private String picUrl;
    /*分类名称*/
    private String categoryName;
    /*用户端分类备注*/
    private String userCategoryRemark;
    /*附加*/
    private String addtion;
    /*规划类型*/
    private int planningType;
    /*城市名称*/
    private String bizCityName;
    /*返款比例*/
    private double backPercent;
    /*起步价*/
    private double flagFallPrice;
    /*分段计费列表*/
    private List<SubsectionPricesList> subsectionPricesList;


    public String getLengthRange() {
        return lengthRange;
    }

    public String getAddtion() {
        return addtion;
    }

    /**
     * backPercent is returned as stored. Nothing here bounds its range or states whether it is a
     * fraction or a percentage.
     */
    public double getBackPercent() {
        return backPercent;
    }

    public String getBizCityName() {
        return bizCityName;
    }

    public String getCarryCubicMeter() {
        return carryCubicMeter;
    }

    public String getCarryTon() {
        return carryTon;
    }

    /**
     * Reads a field declared near the end of the class. Java resolves instance fields anywhere in
     * the class body, so the declaration order does not matter.
     */
    public double getExceedKilometreCost() {
        return exceedKilometreCost;
    }

    public double getFlagFallPrice() {
        return flagFallPrice;
    }

    public double getFreeMileage() {
        return freeMileage;
    }

    public int getId() {
        return id;
    }

    public String getLwh() {
        return lwh;
    }

    public String getName() {
        return name;
    }

    public String getOption() {
        return option;
    }

    public String getPicUrl() {
        return picUrl;
    }

    /**
     * planningType is an int with no mapping in this class; an unset value reads as 0.
     */
    public int getPlanningType() {
        return planningType;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to that list show
     * through this object. It is null until set.
     */
    public List<SubsectionPricesList> getSubsectionPricesList() {
        return subsectionPricesList;

    }

    public String getUserCategoryRemark() {
        return userCategoryRemark;

    }
    public String getCarTypeName() {
        return carTypeName;
    }

    public String getCategoryName() {
        return categoryName;

    }

    public void setAddtion(String addtion) {
        this.addtion = addtion;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setBackPercent(double backPercent) {
        this.backPercent = backPercent;
    }

    public void setBizCityName(String bizCityName) {
        this.bizCityName = bizCityName;
    }

    public void setCarryCubicMeter(String carryCubicMeter) {
        this.carryCubicMeter = carryCubicMeter;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public void setCarryTon(String carryTon) {
        this.carryTon = carryTon;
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

    public void setId(int id) {
        this.id = id;
    }

    public void setLengthRange(String lengthRange) {
        this.lengthRange = lengthRange;
    }

    public void setLwh(String lwh) {
        this.lwh = lwh;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPlanningType(int planningType) {
        this.planningType = planningType;
    }

    /**
     * Keeps the caller's list reference as it is, without copying it into a new list.
     */
    public void setSubsectionPricesList(List<SubsectionPricesList> subsectionPricesList) {
        this.subsectionPricesList = subsectionPricesList;
    }

    public void setUserCategoryRemark(String userCategoryRemark) {
        this.userCategoryRemark = userCategoryRemark;
    }

    /*免费公里*/
    private double freeMileage;
    /*公里价*/
    private double exceedKilometreCost;

    /**
     * getId and setId above already work on this field even though it is declared last, because
     * declaration position does not limit method access.
     */
    private int id;

}
