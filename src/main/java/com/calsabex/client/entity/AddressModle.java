/*
 * Serializable value holder for a place: district, adcode, a POI id, detailed and short address
 * text, longitude and latitude as doubles, a type code and an int describeContents. Plain getters
 * and setters store and return each value without validation.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class AddressModle implements Serializable {

    private String district;
    private String adcode;
    private String poiID;
    private String detailAddress;
    private String shortAddress;
    /**
     * lon and lat are primitive doubles, so an address whose coordinates were never set reports
     * 0.0, 0.0 instead of null.
     */
    private double lon;
    private double lat;
    private String typeCode;
    /**
     * describeContents is an ordinary int property here; this class implements Serializable, and
     * nothing in it overrides or calls a method of that name.
     */
    private int describeContents;

    public String getAdcode() {
        return adcode;
    }

    public int getDescribeContents() {
        return describeContents;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getDistrict() {
        return district;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getPoiID() {
        return poiID;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setDescribeContents(int describeContents) {
        this.describeContents = describeContents;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setPoiID(String poiID) {
        this.poiID = poiID;
    }

    public void setShortAddress(String shortAddress) {
        this.shortAddress = shortAddress;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }
}
