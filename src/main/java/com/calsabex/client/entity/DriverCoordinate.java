/*
 * Serializable holder for one nearby driver's latitude and longitude.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

/**
 * 附近司机的位置
 */
public class DriverCoordinate implements Serializable {

    /**
     * Both default to 0.0 when absent.
     */
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
