/*
 * Mutable holder of a text string paired with an index that starts at -1; only the text can be
 * replaced after construction.
 */
package com.calsabex.client.widget;

public class IndexedItem {


    private int index = -1;
    private String text;

    public IndexedItem(String text) {
        this.text = text;
    }

    /**
     * @return index
     */
    public int getIndex() {
        return index;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * @return text
     */
    public String getText() {
        return text;
    }
}
