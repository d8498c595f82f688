/*
 * Holds a good's name, volume, weight and item count as four Strings with plain accessors; no
 * units or numeric checks are applied.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class ItemInformationVo implements Serializable {
    private String goodName;//物品名称
    private String volume;//体积
    private String weight;//重量
    /**
     * itemNumber is text, so counting needs Integer.parseInt, which throws on empty or non-numeric
     * values.
     */
    private String itemNumber;//物品数量

    public String getGoodName() {
        return goodName;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public String getVolume() {
        return volume;
    }

    public String getWeight() {
        return weight;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
