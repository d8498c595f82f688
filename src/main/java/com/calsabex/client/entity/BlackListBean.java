/*
 * Plain mutable bean holding four strings for a driver: id, picture URL, name and vehicle type,
 * each with a getter and a setter.
 */
package com.calsabex.client.entity;

public class BlackListBean {
    private String driverId;
    private String driverPicUrl;
    private String chineseName;
    private String driverVehicleType;

    public String getChineseName() {
        return chineseName;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getDriverPicUrl() {
        return driverPicUrl;
    }

    public String getDriverVehicleType() {
        return driverVehicleType;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setDriverPicUrl(String driverPicUrl) {
        this.driverPicUrl = driverPicUrl;
    }

    public void setDriverVehicleType(String driverVehicleType) {
        this.driverVehicleType = driverVehicleType;
    }
    /**
     * Wraps each field in single quotes, so a null field prints as null with the quotes kept.
     */
    @Override
    public String toString() {
        return "BlackListBean{" +
                "driverId='" + driverId + '\'' +
                ", driverPicUrl='" + driverPicUrl + '\'' +
                ", chineseName='" + chineseName + '\'' +
                ", driverVehicleType='" + driverVehicleType + '\'' +
                '}';
    }
}
