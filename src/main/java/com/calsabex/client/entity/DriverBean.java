/*
 * Holds one driver's profile and statistics as Serializable fields, each with a getter and a
 * setter. No method computes, validates or links any value, so whatever a caller sets is what it
 * later reads. The class keeps no state beyond these fields and needs no call order.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

/**
 * 司机类
 */
public class DriverBean implements Serializable{

    /**
     * Every numeric field here is a primitive. An unset one therefore reads as 0 or 0.0 and cannot
     * be told apart from a real zero. String fields read as null until they are set.
     */
    private int service4UTime;

    private double driverTradeRate;

    private double commentLevel;

    private int driverState;

    private double dayEverageMileage;

    /**
     * The int id and the String driverId are separate values, and nothing here keeps the two in
     * step. Setting one never changes the other, so a caller that has only one of them must not
     * assume the other matches.
     */
    private int id;

    /**
     * The rates, levels, scores and mileages are doubles with no range check. A setter accepts any
     * value, including negative numbers and NaN, and the getter returns it as given.
     */
    private double driverOntimeRate;

    private double todayMileage;

    /**
     * The driver id, licence, Chinese name, picture URL, vehicle type and telephone are stored as
     * raw strings. Nothing here formats, trims or checks them.
     */
    private String driverId;

    private String driverLicense;

    private double driverScore;

    private String driverChineseName;

    private String driverPicUrl;

    private String driverVehicleType;

    private String driverTel;

    public int getService4UTime() {
        return service4UTime;
    }

    public void setService4UTime(int service4UTime) {
        this.service4UTime = service4UTime;
    }

    public double getDriverTradeRate() {
        return driverTradeRate;
    }

    public void setDriverTradeRate(double driverTradeRate) {
        this.driverTradeRate = driverTradeRate;
    }

    public double getCommentLevel() {
        return commentLevel;
    }

    public void setCommentLevel(double commentLevel) {
        this.commentLevel = commentLevel;
    }

    public int getDriverState() {
        return driverState;
    }

    public void setDriverState(int driverState) {
        this.driverState = driverState;
    }

    public double getDayEverageMileage() {
        return dayEverageMileage;
    }

    public void setDayEverageMileage(double dayEverageMileage) {
        this.dayEverageMileage = dayEverageMileage;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getDriverOntimeRate() {
        return driverOntimeRate;
    }

    public void setDriverOntimeRate(double driverOntimeRate) {
        this.driverOntimeRate = driverOntimeRate;
    }

    public double getTodayMileage() {
        return todayMileage;
    }

    public void setTodayMileage(double todayMileage) {
        this.todayMileage = todayMileage;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverLicense() {
        return driverLicense;
    }

    public void setDriverLicense(String driverLicense) {
        this.driverLicense = driverLicense;
    }

    public double getDriverScore() {
        return driverScore;
    }

    public void setDriverScore(double driverScore) {
        this.driverScore = driverScore;
    }

    public String getDriverChineseName() {
        return driverChineseName;
    }

    public void setDriverChineseName(String driverChineseName) {
        this.driverChineseName = driverChineseName;
    }

    public String getDriverPicUrl() {
        return driverPicUrl;
    }

    public void setDriverPicUrl(String driverPicUrl) {
        this.driverPicUrl = driverPicUrl;
    }

    public String getDriverVehicleType() {
        return driverVehicleType;
    }

    public void setDriverVehicleType(String driverVehicleType) {
        this.driverVehicleType = driverVehicleType;
    }

    public String getDriverTel() {
        return driverTel;
    }

    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }
}
