/*
 * Serializable holder for one address: its text forms, coordinates, contact details and remark,
 * plus a list of search sub-places that is excluded from serialization. Each member is a plain
 * field with a getter and setter, so any field left unset keeps its Java default.
 */
package com.calsabex.client.entity;

import com.amap.api.services.poisearch.SubPoiItem;

import java.io.Serializable;
import java.util.List;

/**
 * 地址：下单的发货/收货地址、搜索结果和常用地址
 * position 为地址在下单页中的序号
 */
public class AddrModel implements Serializable {

    /**
     * 0 when unset, which cannot be told apart from a real id of 0.
     */
    private int id;
    private String cityName;
    private String addr;
    private String shortAddr;
    /*去掉城市的地址*/
    private String whitoutCityAddr;
    /**
     * Both detail fields start as empty strings, unlike the other String fields, which start null,
     * so concatenating them never prints null.
     */
    private String fromAddrDetail = "";
    /*门牌号*/
    private String addrDetail = "";
    /**
     * lat and lng default to 0.0, so an address whose coordinates were never set reads as the
     * point 0,0.
     */
    private double lat;
    private double lng;
    private String contacts;
    private String contactsNumber;
    private String remark;
    /**
     * Defaults to 0 when never set.
     */
    private int position;
    private int tag;
    /*搜索结果的子地点，不随对象保存或传递*/
    private transient List<SubPoiItem> subPoiItems;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getShortAddr() {
        return shortAddr;
    }

    public void setShortAddr(String shortAddr) {
        this.shortAddr = shortAddr;
    }

    public String getWhitoutCityAddr() {
        return whitoutCityAddr;
    }

    public void setWhitoutCityAddr(String whitoutCityAddr) {
        this.whitoutCityAddr = whitoutCityAddr;
    }

    public String getFromAddrDetail() {
        return fromAddrDetail;
    }

    public void setFromAddrDetail(String fromAddrDetail) {
        this.fromAddrDetail = fromAddrDetail;
    }

    public String getAddrDetail() {
        return addrDetail;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }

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

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getContactsNumber() {
        return contactsNumber;
    }

    public void setContactsNumber(String contactsNumber) {
        this.contactsNumber = contactsNumber;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public List<SubPoiItem> getSubPoiItems() {
        return subPoiItems;
    }

    public void setSubPoiItems(List<SubPoiItem> subPoiItems) {
        this.subPoiItems = subPoiItems;
    }
}
