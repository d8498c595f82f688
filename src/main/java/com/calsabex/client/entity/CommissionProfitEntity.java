/*
 * Row model for a list that implements MultiItemEntity, so a multi-type adapter can call
 * getItemType to choose a layout for each row. One class carries the fields for both kinds of row,
 * and itemType tells which kind an instance is. The amounts and date labels are strings, while
 * month and year are ints that read 0 until set.
 */
package com.calsabex.client.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CommissionProfitEntity implements MultiItemEntity{
    private String commission;
    private String commissionTotal;
    private String dateStr;
    private String driver;
    private String imgUrl;
    private String time;
    private String monthEarning;

    /**
     * Meant to hold TYPE_HEADER or TYPE_DATA. It starts at 0, which matches neither constant, so
     * each row needs setItemType before the adapter sees it.
     */
    private int itemType;

    public final static int TYPE_HEADER = 1;
    public final static int TYPE_DATA = 2;

    private int month;
    private int year;

    public String getCommission() {
        return commission;
    }

    public String getCommissionTotal() {
        return commissionTotal;
    }

    public String getDateStr() {
        return dateStr;
    }

    public String getDriver() {
        return driver;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getMonth() {
        return month;
    }

    public String getMonthEarning() {
        return monthEarning;
    }

    public String getTime() {
        return time;
    }

    public int getYear() {
        return year;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setCommissionTotal(String commissionTotal) {
        this.commissionTotal = commissionTotal;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setMonthEarning(String monthEarning) {
        this.monthEarning = monthEarning;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
