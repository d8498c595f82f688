/*
 * Groups a driver's position data: one current point, a list of trace points, and a list for the
 * start and destination points. Each is a DriverTracesPoint or a list of them, stored and returned
 * as given, with null until set.
 */
package com.calsabex.client.entity;

import java.io.Serializable;
import java.util.List;

public class DriverTracesEntity implements Serializable {
    /**
     * The current point is held apart from the traces list. Setting one never adds it to or
     * removes it from the other.
     */
    private DriverTracesPoint driverCurrentAddr;

    private List<DriverTracesPoint> driverTraces;

    private List<DriverTracesPoint> fromAndDestAddr;

    public DriverTracesPoint getDriverCurrentAddr() {
        return driverCurrentAddr;
    }

    public List<DriverTracesPoint> getDriverTraces() {
        return driverTraces;
    }

    public List<DriverTracesPoint> getFromAndDestAddr() {
        return fromAndDestAddr;
    }

    public void setDriverCurrentAddr(DriverTracesPoint driverCurrentAddr) {
        this.driverCurrentAddr = driverCurrentAddr;
    }

    public void setDriverTraces(List<DriverTracesPoint> driverTraces) {
        this.driverTraces = driverTraces;
    }

    public void setFromAndDestAddr(List<DriverTracesPoint> fromAndDestAddr) {
        this.fromAndDestAddr = fromAndDestAddr;
    }
}
