/*
 * Serializable bean for one commission entry: commission, driver, image URL and time, all strings
 * with a getter and a setter each. CommissionProfitVo uses it as the element type of its
 * commissionDetail list.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class CommissionDetailDto implements Serializable {
    private String commission;
    private String driver;
    private String imgUrl;
    private String time;

    public String getCommission() {
        return commission;
    }

    public String getDriver() {
        return driver;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTime() {
        return time;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
