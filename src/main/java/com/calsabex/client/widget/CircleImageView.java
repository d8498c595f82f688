/*
 * Draws an image view's content clipped to a circle. Each draw rebuilds one reused path as the
 * largest circle that fits inside the padding, clips the canvas to it, lets the image view draw,
 * and then restores the canvas.
 */
package com.calsabex.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形头像：图片裁成内切圆显示
 */
public class CircleImageView extends AppCompatImageView {
    /**
     * Reused on every draw so onDraw allocates no path; it is reset before each rebuild.
     */
    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is centred in the padded area, with the smaller side as diameter.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: a 100 by 60 content area gives radius 30, centred at (50, 30) plus the left and
        // top padding.
        float radius = Math.min(width, height) / 2f;
        clipPath.reset();
        clipPath.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, radius, Path.Direction.CW);
        // Restoring to this save count keeps the clip from reaching anything drawn on the canvas
        // after this view's content.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
