/*
 * Holds an order id and order number, two int fields and a voice text string, all set and read
 * through plain accessors with no checks.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class JPushInfo implements Serializable{

    /**
     * id : 70  // 订单ID
     * orderNo : XXXXXXXXXXXXXXXXXXXXX
     * isSysReceiptOrder : 1 // 是否系统自动派发订单
     * grapOrderTime : 40 //限时抢单时长
     * voiceStr : 播放语音内容
     */

    private int id;
    private String orderNo;
    /**
     * isSysReceiptOrder is an int, not a boolean, so callers test it against a number such as the
     * sample's 1.
     */
    private int isSysReceiptOrder;
    /**
     * grapOrderTime stores the raw count, 40 in the sample, without any unit conversion.
     */
    private int grapOrderTime;
    private String voiceStr;

    public int getGrapOrderTime() {
        return grapOrderTime;
    }

    /**
     * id is a primitive int, so it reads 0 until set.
     */
    public int getId() {
        return id;
    }

    public int getIsSysReceiptOrder() {
        return isSysReceiptOrder;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getVoiceStr() {
        return voiceStr;
    }

    public void setGrapOrderTime(int grapOrderTime) {
        this.grapOrderTime = grapOrderTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsSysReceiptOrder(int isSysReceiptOrder) {
        this.isSysReceiptOrder = isSysReceiptOrder;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setVoiceStr(String voiceStr) {
        this.voiceStr = voiceStr;
    }
}
