/*
 * Serializable holder for one order address string.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

/**
 * 订单的途经/目的地址
 */
public class BizOrderAddr implements Serializable {

    private String addr;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
