/*
 * Holds one vehicle record as a serializable bean with plain getters and setters and no other
 * logic. Sizes and load figures are kept as strings, while the price, mileage and wait-time
 * figures are ints. Setters store values unchanged, so unset ints read 0 and unset strings read
 * null.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class VehicleEntity implements Serializable {

    /**
     * An int here, while UserBean keeps its bizCityId as a String, so copying between the two
     * needs an explicit conversion such as parsing the text.
     */
    private int bizCityId;
    /**
     * Kept as text, like carryTon, length and lwh, so any arithmetic on these values needs parsing
     * first; no format is checked here.
     */
    private String carryCubicMeter;
    private String carryTon;
    private String createTime;
    /**
     * The cost, time and mileage figures from here through freeWaitTime are whole ints with no
     * unit stated in this class, so fractional values cannot be stored.
     */
    private int exceedKilometreCost;
    private int exceedTime;
    private int exceedTimeCost;
    private int flagFallPrice;
    private int freeMileage;
    private int freeWaitTime;
    private int id;
    private String length;
    private String lwh;
    private String name;
    /**
     * Whole int like the other cost fields, reading 0 when never set.
     */
    private int nightServiceCosts;
    /**
     * Night start and end times are stored as text with no parsing, so no ordering between start
     * and end is enforced here.
     */
    private String nightServiceEndTime;
    private String nightServiceStartTime;
    /**
     * Int code with no mapping in this class; it reads 0 until setStatus runs.
     */
    private int status;
    private String updateTime;
    private String picUrl;


    public int getBizCityId() {
        return bizCityId;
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

    public int getExceedKilometreCost() {
        return exceedKilometreCost;
    }

    public int getExceedTime() {
        return exceedTime;
    }

    public int getExceedTimeCost() {
        return exceedTimeCost;
    }

    public int getFlagFallPrice() {
        return flagFallPrice;
    }

    public int getFreeMileage() {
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

    public int getNightServiceCosts() {
        return nightServiceCosts;
    }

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

    public void setExceedKilometreCost(int exceedKilometreCost) {
        this.exceedKilometreCost = exceedKilometreCost;
    }

    public void setExceedTime(int exceedTime) {
        this.exceedTime = exceedTime;
    }

    public void setExceedTimeCost(int exceedTimeCost) {
        this.exceedTimeCost = exceedTimeCost;
    }

    public void setFlagFallPrice(int flagFallPrice) {
        this.flagFallPrice = flagFallPrice;
    }

    public void setFreeMileage(int freeMileage) {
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

    public void setNightServiceCosts(int nightServiceCosts) {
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
