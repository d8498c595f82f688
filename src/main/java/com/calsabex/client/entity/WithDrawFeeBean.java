/*
 * Carries two display strings, arrival and remind, as a serializable bean with plain getters and
 * setters; both read null until set.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class WithDrawFeeBean implements Serializable {

    private String arrival;
    private String remind;

    public String getArrival() {
        return arrival;
    }

    public String getRemind() {
        return remind;
    }

    public void setArrival(String arrival) {
        this.arrival = arrival;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }
}
