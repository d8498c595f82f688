/* Stand-in for the AMap 3D map SDK (draws through native libraries that can't load here): only what this app calls. */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.standin.StandInWorld;

import java.util.List;

/**
 * The map view: draws its map's lines, markers and location icon on a plain background (no
 * tiles), shows the info window, follows a finger's drag and reports taps on markers.
 */
public class MapView extends FrameLayout {
    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoWindow;
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        StandInWorld.setContext(context.getApplicationContext());
        map = new AMap(this);
        setWillNotDraw(false);
        setBackgroundColor(0xfff5f3ef);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty in this stub, while the SDK's MapView builds its map in onCreate and shows nothing
     * until that call.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Empty here; the SDK's MapView resumes its drawing in onResume.
     */
    public void onResume() {
    }

    /**
     * Empty here; the SDK's MapView pauses its drawing in onPause.
     */
    public void onPause() {
    }

    /** Deactivates the location source, as the SDK does when its map goes. */
    public void onDestroy() {
        map.destroy();
    }

    /**
     * Saves nothing in this stub, unlike the SDK's MapView, which writes its map state into the
     * bundle.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    void setInfoWindow(View window) {
        if (infoWindow != null && infoWindow != window) {
            removeView(infoWindow);
        }
        if (window != null && window.getParent() != this) {
            if (window.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) window.getParent()).removeView(window);
            }
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        infoWindow = window;
    }

    private PointF screenPoint(Marker marker) {
        Point pinned = marker.getPixelPosition();
        if (pinned != null) {
            return new PointF(pinned.x, pinned.y);
        }
        return marker.getPosition() == null ? null : map.toScreen(marker.getPosition());
    }

    private static Bitmap icon(Marker marker) {
        return marker.getIcon() == null ? null : marker.getIcon().getBitmap();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Marker marker = map.infoWindowMarker;
        PointF at = marker == null ? null : screenPoint(marker);
        if (infoWindow != null && at != null) {
            Bitmap bitmap = icon(marker);
            int w = infoWindow.getMeasuredWidth();
            int h = infoWindow.getMeasuredHeight();
            int x = (int) at.x - w / 2;
            int y = (int) at.y - (bitmap == null ? 40 : bitmap.getHeight()) - h;
            infoWindow.layout(x, y, x + w, y + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Polyline line : map.polylines) {
            List<LatLng> points = line.getOptions().getPoints();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.getOptions().getColor());
            paint.setStrokeWidth(line.getOptions().getWidth());
            paint.setPathEffect(line.getOptions().isDottedLine()
                    ? new DashPathEffect(new float[]{line.getOptions().getWidth(), line.getOptions().getWidth()}, 0) : null);
            for (int i = 1; i < points.size(); i++) {
                PointF a = map.toScreen(points.get(i - 1));
                PointF b = map.toScreen(points.get(i));
                canvas.drawLine(a.x, a.y, b.x, b.y, paint);
            }
        }
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        if (map.myLocation != null && map.myLocationStyle.isMyLocationShowing()) {
            PointF at = map.toScreen(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
            Bitmap bitmap = map.myLocationStyle.getMyLocationIcon() == null ? null
                    : map.myLocationStyle.getMyLocationIcon().getBitmap();
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, at.x - bitmap.getWidth() / 2f, at.y - bitmap.getHeight() / 2f, paint);
            } else {
                paint.setColor(0xff2f80ed);
                canvas.drawCircle(at.x, at.y, 16, paint);
            }
        }
        for (Marker marker : map.markers) {
            PointF at = screenPoint(marker);
            if (!marker.isVisible() || at == null) {
                continue;
            }
            Bitmap bitmap = icon(marker);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, at.x - bitmap.getWidth() / 2f, at.y - bitmap.getHeight(), paint);
            } else {
                paint.setColor(0xffe53935);
                canvas.drawCircle(at.x, at.y - 24, 16, paint);
            }
        }
    }

    /**
     * Handles only one-finger drags and taps, so the SDK's pinch-to-zoom gesture does nothing on
     * this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    dragging = true;
                }
                if (dragging) {
                    map.dragBy(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.dragEnded();
                } else {
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    /** A tap on a marker goes to the marker-click listener, else shows its info window. */
    private void tap(float x, float y) {
        List<Marker> markers = map.markers;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            PointF at = screenPoint(marker);
            if (!marker.isVisible() || at == null) {
                continue;
            }
            Bitmap bitmap = icon(marker);
            float halfWidth = bitmap == null ? 16 : bitmap.getWidth() / 2f;
            float height = bitmap == null ? 40 : bitmap.getHeight();
            if (Math.abs(x - at.x) <= halfWidth && y <= at.y && y >= at.y - height) {
                if (map.onMarkerClickListener == null || !map.onMarkerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
        map.showInfoWindow(null);
    }
}
