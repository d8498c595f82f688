/*
 * Serializable pairing of an order number with an int status code; the meaning of the code is set
 * by whoever fills it, and 0 is its unset value.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class OrderStatusEntity implements Serializable{
    private String orderNo;
    private int status;

    public String getOrderNo() {
        return orderNo;
    }

    public int getStatus() {
        return status;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
