/*
 * Mutable, serializable holder for the fields of one order, with no logic of its own: each getter
 * returns exactly what the matching setter last stored, and a field never set keeps its Java
 * default (null for strings, 0 for numbers). Several quantities come in pairs, a numeric field
 * plus a String twin (item number, volume, weight). No code here keeps the two halves of a pair in
 * step, so a caller that sets one must also set the other if readers use both. The address JSON,
 * demand ids and picture URLs are plain strings whose format is decided by the code that fills
 * them.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    private String addtionDemandIds;
    private int bizModuleId;
    private String bizOrderAddrsJson;
    private String cityName;
    private String collectionPayItem;
    private String itemInfoNames;
    private int itemNumber;
    /**
     * Stored separately from itemNumber, so setItemNumber(3) leaves this field unchanged; it may
     * still be null or hold an older value.
     */
    private String itemNumberStr;
    private String message;
    /**
     * Like the other int fields, this reads 0 when never set, so a reader cannot tell an unset
     * value from an explicit 0.
     */
    private int orderType;
    private String ownCity;
    private String poolingOrderPicUrls;
    private String priorDriverId;
    private String scheduleTime;
    private int specialCarTypeId;
    /**
     * A double with no unit recorded here; 0.0 is both the default and a plausible value, so an
     * unset volume looks like an empty one.
     */
    private double volume;
    private String volumeStr;
    private double weight;
    private String weightStr;

    public String getAddtionDemandIds() {
        return addtionDemandIds;
    }

    public int getBizModuleId() {
        return bizModuleId;
    }

    /**
     * Held as raw text; nothing here parses or checks it, so malformed JSON only surfaces in
     * whatever code later reads it.
     */
    public String getBizOrderAddrsJson() {
        return bizOrderAddrsJson;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCollectionPayItem() {
        return collectionPayItem;
    }

    public String getItemInfoNames() {
        return itemInfoNames;
    }

    public int getItemNumber() {
        return itemNumber;
    }

    public String getItemNumberStr() {
        return itemNumberStr;
    }

    public String getMessage() {
        return message;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOwnCity() {
        return ownCity;
    }

    public String getPoolingOrderPicUrls() {
        return poolingOrderPicUrls;
    }

    public String getPriorDriverId() {
        return priorDriverId;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    public int getSpecialCarTypeId() {
        return specialCarTypeId;
    }

    public double getVolume() {
        return volume;
    }

    public String getVolumeStr() {
        return volumeStr;
    }

    public double getWeight() {
        return weight;
    }

    public String getWeightStr() {
        return weightStr;
    }

    public void setAddtionDemandIds(String addtionDemandIds) {
        this.addtionDemandIds = addtionDemandIds;
    }

    public void setBizModuleId(int bizModuleId) {
        this.bizModuleId = bizModuleId;
    }

    public void setBizOrderAddrsJson(String bizOrderAddrsJson) {
        this.bizOrderAddrsJson = bizOrderAddrsJson;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCollectionPayItem(String collectionPayItem) {
        this.collectionPayItem = collectionPayItem;
    }

    public void setItemInfoNames(String itemInfoNames) {
        this.itemInfoNames = itemInfoNames;
    }

    public void setItemNumber(int itemNumber) {
        this.itemNumber = itemNumber;
    }

    public void setItemNumberStr(String itemNumberStr) {
        this.itemNumberStr = itemNumberStr;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOwnCity(String ownCity) {
        this.ownCity = ownCity;
    }

    public void setPoolingOrderPicUrls(String poolingOrderPicUrls) {
        this.poolingOrderPicUrls = poolingOrderPicUrls;
    }

    public void setPriorDriverId(String priorDriverId) {
        this.priorDriverId = priorDriverId;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public void setSpecialCarTypeId(int specialCarTypeId) {
        this.specialCarTypeId = specialCarTypeId;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public void setVolumeStr(String volumeStr) {
        this.volumeStr = volumeStr;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setWeightStr(String weightStr) {
        this.weightStr = weightStr;
    }
}
