/*
 * A Scroller that scales the duration of each timed scroll by a settable factor, to slow down or
 * speed up scrolls started through startScroll.
 */
package com.calsabex.client.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScaleScroller extends Scroller {

    private double scaleFactor = (double) 1.0;

    /**
     * 设置时间缩放因子
     */
    public void setScaleFactor(double scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    /**
     * Constructor.
     */
    public DurationScaleScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * 按缩放因子调整滚动时间
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Example: a 250 ms duration with factor 2.0 gives 500 ms. The int cast truncates any
        // fractional part toward zero.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scaleFactor));
    }

}
