/*
 * Holds one line of cargo for an order as a serializable bean: a text name, an int count, and
 * double weight and volume, all read and written through plain getters and setters.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

/**
 * 下单的货物信息：货物名称、件数、重量和体积
 */
public class ExtraDemand implements Serializable {

    private String goodName;
    /**
     * Count of pieces; it stays 0 until setNumber is called.
     */
    private int number;
    private double weight;
    private double volume;

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }
}
