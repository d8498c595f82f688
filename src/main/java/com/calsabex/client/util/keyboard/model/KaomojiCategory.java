/*
 * Pairs a category name with its emoticons; the list is stored and returned as passed, so changes
 * made through either reference are shared.
 */
package com.calsabex.client.util.keyboard.model;

import java.util.List;

/**
 * 一组颜文字
 */
public class KaomojiCategory<T> {
    private final String name;
    private final List<T> emoticons;

    public KaomojiCategory(String name, List<T> emoticons) {
        this.name = name;
        this.emoticons = emoticons;
    }

    public String getName() {
        return name;
    }

    public List<T> getEmoticons() {
        return emoticons;
    }
}
