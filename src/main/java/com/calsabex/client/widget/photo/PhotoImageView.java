/*
 * Adds nothing to PhotoView: each of its three constructors passes its arguments straight to the
 * matching PhotoView constructor, so it zooms and pans the same way.
 */
package com.calsabex.client.widget.photo;

import android.content.Context;
import android.util.AttributeSet;

import com.calsabex.client.widget.photoview.PhotoView;

/**
 * 相册预览的可缩放图片，同PhotoView
 */
public class PhotoImageView extends PhotoView {

    public PhotoImageView(Context context) {
        super(context);
    }

    public PhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
