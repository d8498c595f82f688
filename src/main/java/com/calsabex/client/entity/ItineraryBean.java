/*
 * Pairs one time string with a list of BizOrder entries and renders both in toString.
 */
package com.calsabex.client.entity;

import java.io.Serializable;
import java.util.List;

public class ItineraryBean implements Serializable{

    private String time;
    private List<BizOrder> orderList;

    public List<BizOrder> getOrderList() {
        return orderList;
    }

    public String getTime() {
        return time;
    }

    public void setOrderList(List<BizOrder> orderList) {
        this.orderList = orderList;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // A null time or list is printed as the text null; list elements print through their own
        // toString.
        return "ItineraryBean{" +
                "time='" + time + '\'' +
                ", orderList=" + orderList +
                '}';
    }
}
