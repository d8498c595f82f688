/*
 * Serializable complaint option pairing a numeric type with its display title.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

/**
 * 订单投诉的类型：type 随投诉提交，title 为显示的投诉名称
 */
public class ComplaintEntity implements Serializable {

    /**
     * 0 when absent.
     */
    private int type;
    private String title;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
