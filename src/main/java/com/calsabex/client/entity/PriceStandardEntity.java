/*
 * Holds one set of pricing values as plain mutable fields with a getter and setter for each, and
 * no logic that combines them into a fare. Every value is stored exactly as passed, and nothing
 * validates ranges, units or time formats, so any fee arithmetic belongs to callers. The class is
 * Serializable, so Java serialization can pass an instance between components as long as the list
 * elements it carries are serializable too.
 */
package com.calsabex.client.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 价格标准实体
 */
public class PriceStandardEntity implements Serializable{

    /**
     * Numeric rates are doubles, so amounts derived from them can carry binary rounding error. For
     * example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double backPercent;
    /**
     * This is the only field with an initializer, so callers that read it before setBizCityName
     * get "" rather than null. A setter call with null still replaces it with null.
     */
    private String bizCityName = "";
    private int bizModuleId;
    private double exceedKilometrePrice;
    private double exceedWeightPrice;
    private double flagFallPrice;
    private double freeMileage;
    private double nightServiceCosts;
    /**
     * Night service start and end are kept as raw strings with no parsing or ordering check, so a
     * start later than the end is stored as given.
     */
    private String nightServiceEndTime;
    private String nightServiceStartTime;
    private double poolingCarFreeVolume;
    private double poolingCarFreeWeight;
    private String priceDetails;
    private int status;
    private double volumeCoefficient;
    private double weightCoefficient;
    /**
     * Both lists stay null until their setters run, so callers must handle null as well as an
     * empty list.
     */
    private List<AutoBeans> bizUserCarCategorys;
    private List<PoolingCarTableRow> poolingCarTableRows;

    public double getBackPercent() {
        return backPercent;
    }

    public String getBizCityName() {
        return bizCityName;
    }

    public int getBizModuleId() {
        return bizModuleId;
    }

    public double getExceedKilometrePrice() {
        return exceedKilometrePrice;
    }

    public double getExceedWeightPrice() {
        return exceedWeightPrice;
    }

    public double getFlagFallPrice() {
        return flagFallPrice;
    }

    public double getFreeMileage() {
        return freeMileage;
    }

    public double getNightServiceCosts() {
        return nightServiceCosts;
    }

    public String getNightServiceEndTime() {
        return nightServiceEndTime;
    }

    public String getNightServiceStartTime() {
        return nightServiceStartTime;
    }

    public double getPoolingCarFreeVolume() {
        return poolingCarFreeVolume;
    }

    public double getPoolingCarFreeWeight() {
        return poolingCarFreeWeight;
    }

    public String getPriceDetails() {
        return priceDetails;
    }

    public int getStatus() {
        return status;
    }

    public double getVolumeCoefficient() {
        return volumeCoefficient;
    }

    public double getWeightCoefficient() {
        return weightCoefficient;
    }

    /**
     * Returns the stored list reference itself, so adding or removing elements through the result
     * changes this entity's contents.
     */
    public List<AutoBeans> getBizUserCarCategorys() {
        return bizUserCarCategorys;
    }

    public List<PoolingCarTableRow> getPoolingCarTableRows() {
        return poolingCarTableRows;
    }

    public void setBackPercent(double backPercent) {
        this.backPercent = backPercent;
    }

    public void setBizCityName(String bizCityName) {
        this.bizCityName = bizCityName;
    }

    public void setBizModuleId(int bizModuleId) {
        this.bizModuleId = bizModuleId;
    }

    public void setExceedKilometrePrice(double exceedKilometrePrice) {
        this.exceedKilometrePrice = exceedKilometrePrice;
    }

    public void setExceedWeightPrice(double exceedWeightPrice) {
        this.exceedWeightPrice = exceedWeightPrice;
    }

    public void setFlagFallPrice(double flagFallPrice) {
        this.flagFallPrice = flagFallPrice;
    }

    public void setFreeMileage(double freeMileage) {
        this.freeMileage = freeMileage;
    }

    public void setNightServiceCosts(double nightServiceCosts) {
        this.nightServiceCosts = nightServiceCosts;
    }

    public void setNightServiceEndTime(String nightServiceEndTime) {
        this.nightServiceEndTime = nightServiceEndTime;
    }

    public void setNightServiceStartTime(String nightServiceStartTime) {
        this.nightServiceStartTime = nightServiceStartTime;
    }

    public void setPoolingCarFreeVolume(double poolingCarFreeVolume) {
        this.poolingCarFreeVolume = poolingCarFreeVolume;
    }

    public void setPoolingCarFreeWeight(double poolingCarFreeWeight) {
        this.poolingCarFreeWeight = poolingCarFreeWeight;
    }

    public void setPriceDetails(String priceDetails) {
        this.priceDetails = priceDetails;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVolumeCoefficient(double volumeCoefficient) {
        this.volumeCoefficient = volumeCoefficient;
    }

    public void setWeightCoefficient(double weightCoefficient) {
        this.weightCoefficient = weightCoefficient;
    }

    /**
     * Keeps the caller's list rather than a copy, so any later change the caller makes to that
     * list shows up here.
     */
    public void setBizUserCarCategorys(List<AutoBeans> bizUserCarCategorys) {
        this.bizUserCarCategorys = bizUserCarCategorys;
    }

    public void setPoolingCarTableRows(List<PoolingCarTableRow> poolingCarTableRows) {
        this.poolingCarTableRows = poolingCarTableRows;
    }
}
