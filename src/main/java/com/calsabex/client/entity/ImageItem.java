/*
 * Pairs a bitmap with an int id so that chosen images can be sorted by id in ascending order.
 */
package com.calsabex.client.entity;

import android.graphics.Bitmap;

/**
 * 已选的图片，按 id（照片位置）排序
 */
public class ImageItem implements Comparable<ImageItem> {

    private int id;
    private Bitmap bitmap;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int compareTo(ImageItem another) {
        // Subtracting the ids puts smaller ids first; for example, ids 2 and 5 give -3.
        return id - another.id;
    }
}
