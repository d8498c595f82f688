/*
 * Loads a drawable resource into an ImageView through Glide using the given context.
 */
package com.calsabex.client.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtils {
    /**
     * 用Glide把图片资源加载到ImageView
     */
    public static void loadImage(ImageView imageView, int resId, Context context) {
        Glide.with(context).load(resId).into(imageView);
    }
}
