/*
 * Holds one record entirely as strings: ids, location, times, and several price and wait values,
 * each with a getter and setter. Because even the prices are text, any fare arithmetic must parse
 * them first. A null or non-numeric value surfaces only at that point, in caller code.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class ServeSpecial implements Serializable {

    /**
     * autoId and id are separate string fields, and setting one never changes the other.
     */
    private String autoId;
    private String city;
    private String ctime;
    private String id;
    private String mins;
    /**
     * Each price comes in a regular and a Holiday variant held in separate fields, so the choice
     * between them is left to whoever reads this object.
     */
    private String priceMin;
    private String priceMinHoliday;
    private String priceOut;
    private String priceOutHoliday;
    /**
     * priceOutWait, wait and waitOut are three independent strings. Nothing ties them together or
     * checks their units.
     */
    private String priceOutWait;
    private String province;
    /**
     * ctime and utime are unparsed strings, so ordering two records by them requires parsing
     * first.
     */
    private String utime;
    private String wait;
    private String waitOut;

    public String getAutoId() {
        return autoId;
    }

    public String getCity() {
        return city;
    }

    public String getCtime() {
        return ctime;
    }

    public String getId() {
        return id;
    }

    public String getMins() {
        return mins;
    }

    public String getPriceMin() {
        return priceMin;
    }

    public String getPriceMinHoliday() {
        return priceMinHoliday;
    }

    public String getPriceOut() {
        return priceOut;
    }

    public String getPriceOutHoliday() {
        return priceOutHoliday;
    }

    public String getPriceOutWait() {
        return priceOutWait;
    }

    public String getProvince() {
        return province;
    }

    public String getUtime() {
        return utime;
    }

    public String getWait() {
        return wait;
    }

    public String getWaitOut() {
        return waitOut;
    }

    public void setAutoId(String autoId) {
        this.autoId = autoId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMins(String mins) {
        this.mins = mins;
    }

    public void setPriceMin(String priceMin) {
        this.priceMin = priceMin;
    }

    public void setPriceMinHoliday(String priceMinHoliday) {
        this.priceMinHoliday = priceMinHoliday;
    }

    public void setPriceOut(String priceOut) {
        this.priceOut = priceOut;
    }

    public void setPriceOutHoliday(String priceOutHoliday) {
        this.priceOutHoliday = priceOutHoliday;
    }

    public void setPriceOutWait(String priceOutWait) {
        this.priceOutWait = priceOutWait;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public void setWait(String wait) {
        this.wait = wait;
    }

    public void setWaitOut(String waitOut) {
        this.waitOut = waitOut;
    }
}
