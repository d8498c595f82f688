/*
 * Serializable table row with four text cells: weight range, free wait time, exceeded time and the
 * cost for that time. Every value is kept as text exactly as supplied, so no arithmetic or unit
 * conversion happens here.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class PoolingCarTableRow implements Serializable {

    private String exceedTime;
    private String exceedTimeCost;
    private String freeWaitTime;
    private String weightRange;

    public String getExceedTime() {
        return exceedTime;
    }

    public String getExceedTimeCost() {
        return exceedTimeCost;
    }

    public String getFreeWaitTime() {
        return freeWaitTime;
    }

    public String getWeightRange() {
        return weightRange;
    }

    public void setExceedTime(String exceedTime) {
        this.exceedTime = exceedTime;
    }

    public void setExceedTimeCost(String exceedTimeCost) {
        this.exceedTimeCost = exceedTimeCost;
    }

    public void setFreeWaitTime(String freeWaitTime) {
        this.freeWaitTime = freeWaitTime;
    }

    public void setWeightRange(String weightRange) {
        this.weightRange = weightRange;
    }
}
