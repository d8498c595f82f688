/*
 * Wraps both ViewPager touch entry points. If the pager throws IllegalArgumentException, the trace
 * is printed and false is returned, so the event counts as not handled instead of ending the app.
 */
package com.calsabex.client.widget.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 放可缩放图片的ViewPager：双指缩放时ViewPager可能因触点下标越界抛IllegalArgumentException，这里吞掉
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // A false result from intercepting leaves the event with the child view.
        return false;
    }
}
