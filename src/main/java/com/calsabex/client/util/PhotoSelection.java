/*
 * Keeps the selected images and their count in static fields that any screen can read and change;
 * the count is a separate field, not derived from the list size.
 */
package com.calsabex.client.util;

import com.calsabex.client.entity.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前已选的图片，发货界面和画廊共用
 */
public class PhotoSelection {
    public static List<ImageItem> selectedImages = new ArrayList<>();

    public static int selectedCount = 0;
}
