/*
 * Lets a map inside a ScrollView be dragged: once setScrollView has been called, each touch that
 * passes through this layout asks that scroll view not to intercept until the gesture ends, and
 * the touch itself always goes on to the children.
 */
package com.calsabex.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/**
 * 放地图的容器：手指在地图上时不让外层ScrollView拦截，地图才能拖动
 */
public class MapContainer extends RelativeLayout {
    private ScrollView scrollView;

    public MapContainer(Context context) {
        super(context);
    }

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without a scroll view set, touches go on as usual.
        if (scrollView != null) {
            // Up and cancel end the gesture, so the scroll view may intercept the next one again.
            if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                scrollView.requestDisallowInterceptTouchEvent(false);
            } else {
                scrollView.requestDisallowInterceptTouchEvent(true);
            }
        }
        // Never intercepts, so the child map keeps every event.
        return false;
    }
}
