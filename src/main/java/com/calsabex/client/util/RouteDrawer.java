/*
 * Draws an expanding, fading ring around a fixed center on an AMap and loops it with a
 * ValueAnimator. Each frame removes the previous polylines and adds two new ones, so rings holds
 * only the current frame's lines. Setters change fields that are read while drawing. clear stops
 * the loop and removes the lines, and draw calls clear first, so drawing again does not stack
 * animators.
 */
package com.calsabex.client.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 等待接单时在起点周围画一个不断向外扩散的圆圈：每个周期(interval)从中心扩大到radius米并逐渐变淡
 */
public class RouteDrawer {
    /**
     * Points per ring; the loop makes SEGMENTS + 1 points so the last lands on the first and
     * closes the ring.
     */
    private static final int SEGMENTS = 72;

    private final AMap aMap;
    private final LatLng center;
    private float width = 3;
    private int color = Color.BLUE;
    private int borderColor = Color.BLACK;
    private float zIndex;
    private double radius = 1000;
    private long interval = 6000;
    private float alpha = 1f;
    private ValueAnimator animator;
    private final List<Polyline> rings = new ArrayList<>();

    public RouteDrawer(AMap aMap, LatLng center, Context context) {
        this.aMap = aMap;
        this.center = center;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * 圆圈的填充色
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * 圆圈的边线色
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    /**
     * 最大半径（米）
     */
    public void setRadius(double radius) {
        this.radius = radius;
    }

    /**
     * 一次扩散的时长（毫秒）
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * 开始时的透明度，扩散到最大时为0
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void draw() {
        clear();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(interval);
        // Repeats until clear cancels it, restarting from fraction 0 each cycle.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                drawRing((float) animation.getAnimatedValue());
            }
        });
        // Draws the zero-radius frame immediately instead of waiting for the first animator
        // update.
        drawRing(0f);
        animator.start();
    }

    /**
     * 停止扩散并移除圆圈
     */
    public void clear() {
        if (animator != null) {
            animator.cancel();
            // Nulled so a later clear skips the cancel and draw can create a new animator.
            animator = null;
        }
        removeRings();
    }

    private void drawRing(float fraction) {
        removeRings();
        // Radius and fade both follow the fraction, e.g. radius 1000 and fraction 0.5 give a 500 m
        // ring at half the starting alpha.
        List<LatLng> points = circle(radius * fraction);
        float fade = alpha * (1f - fraction);
        // 填充色用较宽的线画在里侧，边线画在外圈
        rings.add(aMap.addPolyline(new PolylineOptions().addAll(points).width(width * 4).color(withAlpha(color, fade))));
        rings.add(aMap.addPolyline(new PolylineOptions().addAll(points).width(width).color(withAlpha(borderColor, fade))));
    }

    private void removeRings() {
        for (Polyline ring : rings) {
            ring.remove();
        }
        rings.clear();
    }

    private List<LatLng> circle(double meters) {
        List<LatLng> points = new ArrayList<>();
        // Converts meters to degree offsets; dividing the longitude offset by cos(latitude) keeps
        // the ring round on the map as meridians close in away from the equator.
        double dLat = meters / 111320d;
        double dLng = meters / (111320d * Math.cos(Math.toRadians(center.latitude)));
        for (int i = 0; i <= SEGMENTS; i++) {
            double angle = 2 * Math.PI * i / SEGMENTS;
            // sin drives latitude and cos drives longitude, so point 0 lies due east of the
            // center.
            points.add(new LatLng(center.latitude + dLat * Math.sin(angle), center.longitude + dLng * Math.cos(angle)));
        }
        return points;
    }

    private static int withAlpha(int color, float alpha) {
        // Scales the color's own alpha, e.g. an opaque color at fade 0.5 gets 255 × 0.5 = 127.5,
        // truncated to 127.
        return Color.argb((int) (Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }
}
