/*
 * City entry for a picker, with a name, pinyin, type, code and orderTag. Only name and orderTag
 * have getters.
 */
package com.calsabex.client.entity;

/**
 * 城市选择的城市；orderTag 决定所在的字母分组
 */
public class City {

    private String name;
    private String pinyin;
    /*定位城市、热门城市*/
    private String type;
    private String code;
    private String orderTag;

    public City() {
    }

    /**
     * Leaves pinyin, type and code null.
     */
    public City(String name, String orderTag) {
        this.name = name;
        this.orderTag = orderTag;
    }

    public City(String name, String pinyin, String type, String code, String orderTag) {
        this.name = name;
        this.pinyin = pinyin;
        this.type = type;
        this.code = code;
        this.orderTag = orderTag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * pinyin has a setter but no getter in this class.
     */
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getOrderTag() {
        return orderTag;
    }

    public void setOrderTag(String orderTag) {
        this.orderTag = orderTag;
    }
}
