/*
 * Reads an image file's width and height from its header only, without decoding pixels.
 */
package com.calsabex.client.util;

import android.graphics.BitmapFactory;

class ImageSizeReader {
    /**
     * 只读图片头得到的宽和高，读不出时为{-1, -1}
     */
    static int[] readSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag set, decodeFile fills only outWidth and outHeight and does not decode
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }
}
