/*
 * Holds one tier of segmented pricing as a title and a price, both kept as strings, so no numeric
 * handling happens here.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

/**
 * 分段计费
 */
public class SubsectionPricesList implements Serializable {

    private String title;
    private String price;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
