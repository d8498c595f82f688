/*
 * Turns a Base64 string into a Bitmap, returning null for an empty string.
 */
package com.calsabex.client.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

public class Base64BitmapUtil {
    /**
     *  base64 字符转化成图片
     */
    public static Bitmap base64ToBitmap(String base64String) {
        // Both null and empty input return null before any decoding is tried.
        if(TextUtils.isEmpty(base64String)) {
            return null;
        }
        byte[] bytes = Base64.decode(base64String, Base64.NO_WRAP);
        // decodeByteArray yields null when the decoded bytes are not a supported image format.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

}
