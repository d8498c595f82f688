/*
 * Serializable holder that declares two private strings for an order's number and creation time.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class ConsumerDetails implements Serializable{

    /** 订单号*/
    private String orderNo;
    /** 订单创建时间*/
    private String createTime;
}
