/*
 * Serializable description of a vehicle model tied to a city id. It holds display fields such as
 * name, load, dimensions, volume and picture URL. It also holds pricing inputs: a flag-fall price,
 * free mileage, the per-kilometre cost beyond it, free waiting time, overtime cost and threshold,
 * and a night service fee with its start and end times. Every field is a plain property with a
 * getter and setter, and no method here computes a fare from these values. Times are strings,
 * prices are doubles and counts are ints, so unset numeric fields read as 0.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class AutoBean implements Serializable {
    /*车辆名称*/
    private String name;
    /*载重*/
    private String carryTon;
    /*长宽高*/
    private String lwh;
    /*载方*/
    private String carryCubicMeter;
    /*车图片*/
    private String picUrl;
    /*状态*/
    private int status;
    /*夜间服务费用*/
    private double nightServiceCosts;

    /*夜间服务开始时间*/
    private String nightServiceStartTime;
    /*夜间服务结束时间*/
    private String nightServiceEndTime;
    /*城市id*/
    private int bizCityId;


    /**
     * id, length, createTime and updateTime are stored exactly as given. length is a string, so no
     * numeric parsing or unit handling happens here.
     */
    private int id;
    private String length;
    private String createTime;
    private String updateTime;


    /*起步价*/
    private double flagFallPrice;
    /*免费公里*/
    private double freeMileage;
    /*公里价*/
    private double exceedKilometreCost;
    /*免费等待时间*/
    private int freeWaitTime;


    /*超时价格*/
    private double exceedTimeCost;
    /*超时时间*/
    private int exceedTime;


    /**
     * bizCityId is an int that reads 0 when unset; nothing here resolves it to a city.
     */
    public int getBizCityId() {
        return bizCityId;
    }

    public double getNightServiceCosts() {
        return nightServiceCosts;
    }

    public String getCarryCubicMeter() {
        return carryCubicMeter;
    }

    public String getCarryTon() {
        return carryTon;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getExceedKilometreCost() {
        return exceedKilometreCost;
    }

    /**
     * exceedTime and exceedTimeCost are returned independently. No logic in this class pairs the
     * threshold with its price.
     */
    public int getExceedTime() {
        return exceedTime;
    }

    public double getExceedTimeCost() {
        return exceedTimeCost;
    }

    /**
     * flagFallPrice, freeMileage and exceedKilometreCost come back as stored doubles. Any fare
     * arithmetic that uses them has to be done by the caller.
     */
    public double getFlagFallPrice() {
        return flagFallPrice;
    }

    public double getFreeMileage() {
        return freeMileage;
    }

    public int getFreeWaitTime() {
        return freeWaitTime;
    }

    public int getId() {
        return id;
    }

    public String getLength() {
        return length;
    }

    public String getLwh() {
        return lwh;
    }

    public String getName() {
        return name;
    }

    /**
     * The night window is two independent strings. Nothing here checks that the start precedes the
     * end or handles a window that crosses midnight.
     */
    public String getNightServiceEndTime() {
        return nightServiceEndTime;
    }

    public String getNightServiceStartTime() {
        return nightServiceStartTime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setBizCityId(int bizCityId) {
        this.bizCityId = bizCityId;
    }

    public void setCarryCubicMeter(String carryCubicMeter) {
        this.carryCubicMeter = carryCubicMeter;
    }

    public void setCarryTon(String carryTon) {
        this.carryTon = carryTon;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExceedKilometreCost(double exceedKilometreCost) {
        this.exceedKilometreCost = exceedKilometreCost;
    }

    public void setExceedTime(int exceedTime) {
        this.exceedTime = exceedTime;
    }

    public void setExceedTimeCost(double exceedTimeCost) {
        this.exceedTimeCost = exceedTimeCost;
    }

    public void setFlagFallPrice(double flagFallPrice) {
        this.flagFallPrice = flagFallPrice;
    }

    public void setFreeMileage(double freeMileage) {
        this.freeMileage = freeMileage;
    }

    public void setFreeWaitTime(int freeWaitTime) {
        this.freeWaitTime = freeWaitTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setLwh(String lwh) {
        this.lwh = lwh;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
