/*
 * Serializable record of a business city: province and city names, an order tag, an id, creation
 * and update times as strings, and a bizModuleIds string. Plain accessors store and return each
 * value unchanged.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class BizCity implements Serializable {

    private String province;
    private String city;
    private String orderTag;

    private int id;
    private String createTime;
    private String updateTime;
    private String bizModuleIds;//业务模块id

    /**
     * bizModuleIds is kept as a single string. Nothing here splits it into separate ids, so
     * callers must parse it themselves.
     */
    public String getBizModuleIds() {
        return bizModuleIds;

    }

    public String getOrderTag() {
        return orderTag;

    }

    public void setOrderTag(String orderTag) {
        this.orderTag = orderTag;
    }

    public void setBizModuleIds(String bizModuleIds) {
        this.bizModuleIds = bizModuleIds;
    }

    public String getCity() {
        return city;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getProvince() {
        return province;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
