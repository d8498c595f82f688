/*
 * Subclasses City and passes a fixed third argument, so every hot city shares that value.
 */
package com.calsabex.client.entity;

/**
 * 热门城市
 */

public class HotCity extends City {
    public HotCity(String name, String pinyin, String code, String sortKey) {
        super(name, pinyin, "热门城市", code, sortKey);
    }
}
