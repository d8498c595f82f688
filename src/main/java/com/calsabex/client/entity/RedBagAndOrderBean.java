/*
 * Bundles an int order type with four strings (total, coupon, share id and content), and toString
 * prints them all.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class RedBagAndOrderBean implements Serializable {

    private int orderType;
    /**
     * total is held as a string, so its text passes along unchanged and any numeric use requires
     * parsing by the caller.
     */
    private String total;
    private String shareCoupon;
    private String shareId;
    private String content;

    public String getContent() {
        return content;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getShareCoupon() {
        return shareCoupon;
    }

    public String getShareId() {
        return shareId;
    }

    public String getTotal() {
        return total;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setShareCoupon(String shareCoupon) {
        this.shareCoupon = shareCoupon;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // Each string field is wrapped in single quotes while orderType is printed bare. A null
        // field therefore shows as 'null', and an unset orderType shows as 0.
        return "RedBagAndOrderBean{" +
                "orderType=" + orderType +
                ", total='" + total + '\'' +
                ", shareCoupon='" + shareCoupon + '\'' +
                ", shareId='" + shareId + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
