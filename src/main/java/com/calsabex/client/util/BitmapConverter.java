/*
 * Encodes a Bitmap as lossless PNG bytes held in memory, and can recycle the bitmap afterwards.
 */
package com.calsabex.client.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapConverter {
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        // Recycling happens after compress has written the pixels, so callers passing true must
        // not use the bitmap again.
        if (recycle) {
            bitmap.recycle();
        }
        byte[] byteArray = stream.toByteArray();
        try {
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return byteArray;
    }


}
