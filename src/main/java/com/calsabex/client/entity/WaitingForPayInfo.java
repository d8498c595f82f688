/*
 * Carries one pending-payment status as a serializable bean: an order number, an int status, a
 * detail string and a waitingPay flag, each with a plain getter and setter.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class WaitingForPayInfo implements Serializable {

    private String singleOrderNo;
    private int status;
    private String detailStr;
    /**
     * Boolean, so it reads false until setWaitingPay(true); its getter uses the is- prefix that
     * bean naming uses for boolean properties.
     */
    private boolean waitingPay;

    public String getDetailStr() {
        return detailStr;
    }

    public String getSingleOrderNo() {
        return singleOrderNo;
    }

    public int getStatus() {
        return status;
    }

    public boolean isWaitingPay() {
        return waitingPay;
    }

    public void setDetailStr(String detailStr) {
        this.detailStr = detailStr;
    }

    public void setSingleOrderNo(String singleOrderNo) {
        this.singleOrderNo = singleOrderNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWaitingPay(boolean waitingPay) {
        this.waitingPay = waitingPay;
    }
}
