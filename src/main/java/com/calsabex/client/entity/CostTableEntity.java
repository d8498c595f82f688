/*
 * Serializable row of a cost table made of four strings: weight range, free time, overtime charge
 * and cost.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class CostTableEntity implements Serializable {
    /**载重范围*/
    private String weightRange;
    /**免费时长*/
    private String freeTime;
    /**超时收费*/
    private String exceedTime;
    /**超公里收费*/
    private String cost;
    /**
     * As the only constructor, it replaces Java's default one, so every instance is built with all
     * four values in the order weightRange, freeTime, exceedTime, cost. Each value can be replaced
     * later through its setter.
     */
    public CostTableEntity(String weightRange, String freeTime, String exceedTime, String cost) {
        this.weightRange = weightRange;
        this.freeTime = freeTime;
        this.exceedTime = exceedTime;
        this.cost = cost;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getExceedTime() {
        return exceedTime;
    }

    public void setExceedTime(String exceedTime) {
        this.exceedTime = exceedTime;
    }

    public String getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(String freeTime) {
        this.freeTime = freeTime;
    }

    public String getWeightRange() {
        return weightRange;
    }

    public void setWeightRange(String weightRange) {
        this.weightRange = weightRange;
    }
}
