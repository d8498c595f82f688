/*
 * Serializable bean describing one vehicle type: an int number, a city, a type name, two prices,
 * load, a size string and an image address. Every field except number is a string. number is a
 * primitive and reads 0 when it has never been set.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class CarTypeEntity implements Serializable {
    private int number;
    private String city;
    private String typename;

    /**
     * Both prices are strings rather than numbers, so a caller has to parse them before doing any
     * arithmetic.
     */
    private String startPrice;
    private String overstepPrice;
    private String loads;
    private String whd;

    private String imageaddress;

    public String getCity() {
        return city;
    }

    public String getImageaddress() {
        return imageaddress;
    }

    public String getLoads() {
        return loads;
    }

    public int getNumber() {
        return number;
    }

    public String getOverstepPrice() {
        return overstepPrice;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public String getTypename() {
        return typename;
    }

    public String getWhd() {
        return whd;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setImageaddress(String imageaddress) {
        this.imageaddress = imageaddress;
    }

    public void setLoads(String loads) {
        this.loads = loads;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOverstepPrice(String overstepPrice) {
        this.overstepPrice = overstepPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }



    public void setWhd(String whd) {
        this.whd = whd;
    }
}
