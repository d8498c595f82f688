/*
 * Holds one point of a driver's trace as a mutable, serializable pair of doubles; both read 0.0
 * until their setters run.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

/**
 * 司机轨迹点：x 为经度，y 为纬度
 */
public class DriverTracesPoint implements Serializable {

    private double x;
    private double y;

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }
}
