/*
 * Serializable cost breakdown: a total amount, a title and a list of key/value line items.
 */
package com.calsabex.client.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 消费明细：金额、标题和各项明细
 */
public class ConsumerDetailsInfo implements Serializable {

    /**
     * Kept as text, so it is shown as received without numeric formatting.
     */
    private String amount;
    private String title;
    private List<ItemBean> item;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public void setItem(List<ItemBean> item) {
        this.item = item;
    }

    /**
     * Must itself be Serializable for an outer instance holding a list of ItemBean to serialize;
     * it is static so it needs no outer instance.
     */
    public static class ItemBean implements Serializable {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
