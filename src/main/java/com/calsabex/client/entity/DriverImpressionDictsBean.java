/*
 * Holds one impression entry: an int id, a name and an int level, each with a plain getter and
 * setter.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class DriverImpressionDictsBean  implements Serializable{

    /**
     * id : 1
     * impressionName : 聊的很嗨
     * impressionLevel : 5
     */

    private int id;
    private String impressionName;
    /**
     * impressionLevel has no range check. The sample above shows 5, but any int is stored.
     */
    private int impressionLevel;

    public int getId() {
        return id;
    }

    public int getImpressionLevel() {
        return impressionLevel;
    }

    public String getImpressionName() {
        return impressionName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImpressionLevel(int impressionLevel) {
        this.impressionLevel = impressionLevel;
    }

    public void setImpressionName(String impressionName) {
        this.impressionName = impressionName;
    }
}
