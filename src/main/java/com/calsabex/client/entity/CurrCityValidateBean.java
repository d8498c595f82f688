/*
 * Serializable result of a city check: a message, whether an order may be created in the current
 * city, and the id and name of both the current city and the last served city. The ints default to
 * 0 and the boolean to false, so a bean whose fields were never set reports that an order cannot
 * be created.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class CurrCityValidateBean implements Serializable {

    private String msg;
    /**
     * Read through isCurCanCreateOrder rather than through a get-prefixed method.
     */
    private boolean curCanCreateOrder;
    private int lastServiceBizCityId;
    private int curBizCityId;
    private String lastServiceBizCityName;
    private String curBizCityName;

    public int getCurBizCityId() {
        return curBizCityId;
    }

    public String getCurBizCityName() {
        return curBizCityName;
    }

    public int getLastServiceBizCityId() {
        return lastServiceBizCityId;
    }

    public String getLastServiceBizCityName() {
        return lastServiceBizCityName;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isCurCanCreateOrder() {
        return curCanCreateOrder;
    }

    public void setCurBizCityId(int curBizCityId) {
        this.curBizCityId = curBizCityId;
    }

    public void setCurBizCityName(String curBizCityName) {
        this.curBizCityName = curBizCityName;
    }

    public void setCurCanCreateOrder(boolean curCanCreateOrder) {
        this.curCanCreateOrder = curCanCreateOrder;
    }

    public void setLastServiceBizCityId(int lastServiceBizCityId) {
        this.lastServiceBizCityId = lastServiceBizCityId;
    }

    public void setLastServiceBizCityName(String lastServiceBizCityName) {
        this.lastServiceBizCityName = lastServiceBizCityName;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
