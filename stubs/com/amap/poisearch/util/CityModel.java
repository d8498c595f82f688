/* Stand-in for the AMap POI-search/city-chooser module (AMap sample code, no published artifact): only what this app calls. */
package com.amap.poisearch.util;

import java.io.Serializable;

/** A city as the chooser and the POI pickers pass it around (in Intents, hence Serializable). */
public class CityModel implements Serializable {
    private String city;
    private String adcode;
    private String citycode;
    private String code;
    private String provinceCode;
    private double lat;
    private double lng;

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    /** The city's telephone area code, as the location SDK gives it. */
    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    /** The city's own code. */
    public void setCode(String code) {
        this.code = code;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
