/*
 * Holds one impression name paired with its int count.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class ImpressionCountDto implements Serializable {

    /**
     * impressionName : 聊的很嗨
     * impressionAmount : 2
     */

    private String impressionName = "";
    /**
     * With the empty-string default on impressionName, a new instance reads as an empty name with
     * count 0 rather than null. The setter can still store null for the name.
     */
    private int impressionAmount = 0;

    public int getImpressionAmount() {
        return impressionAmount;
    }

    public String getImpressionName() {
        return impressionName;
    }

    public void setImpressionAmount(int impressionAmount) {
        this.impressionAmount = impressionAmount;
    }

    public void setImpressionName(String impressionName) {
        this.impressionName = impressionName;
    }
}
