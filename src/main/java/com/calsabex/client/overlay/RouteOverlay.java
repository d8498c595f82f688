/*
 * Draws a planned route on an AMap map: markers for the start, the end and any through points, and
 * one polyline running from the start through every step coordinate to the end. Subclasses only
 * supply the step coordinates. Flags set before addToMap decide which markers are drawn and
 * whether the line is drawn. addToMap records what it adds so that removeFromMap can take it all
 * off again, and zoomToSpan fits the camera to the route and the through points.
 */
package com.calsabex.client.overlay;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.calsabex.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 在地图上画一条规划好的路线：起终点和途经点的标记，以及沿路线各段坐标的折线
 */
abstract class RouteOverlay {
    private static final int ROUTE_COLOR = Color.parseColor("#FF3070E3");
    private static final int SMOOTH_COLOR = Color.parseColor("#FF00B050");

    private final AMap aMap;
    private final LatLng start;
    private final LatLng end;
    /**
     * Converted once in the constructor; a null list leaves it empty.
     */
    private final List<LatLng> throughPoints = new ArrayList<>();
    /**
     * Everything addToMap adds is kept here so that removeFromMap can remove it; each further
     * addToMap call adds more.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private boolean nodeIconVisible = true;
    private boolean startEndVisible;
    /**
     * Only chooses between the two color constants for the whole line: true picks SMOOTH_COLOR and
     * false picks ROUTE_COLOR.
     */
    private boolean colorfulLine;
    private boolean drawRoute = true;

    RouteOverlay(AMap aMap, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPoints) {
        this.aMap = aMap;
        this.start = toLatLng(start);
        this.end = toLatLng(end);
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                this.throughPoints.add(toLatLng(point));
            }
        }
    }

    /**
     * 路线各段的坐标，按行驶顺序
     */
    abstract List<List<LatLonPoint>> stepPolylines();

    /**
     * Copies the same latitude and longitude into the map library's LatLng type.
     */
    static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * 是否显示起终点和途经点的标记
     */
    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void setNodeIconVisible(boolean visible) {
        setNodeIconVisibility(visible);
    }

    /**
     * 隐藏了节点标记时仍显示起终点
     */
    public void setStartEndVisible(boolean visible) {
        startEndVisible = visible;
    }

    /**
     * 按路况着色；没有路况数据时整条路线按畅通显示
     */
    public void setColorfulLine(boolean colorful) {
        colorfulLine = colorful;
    }

    /**
     * 是否画路线折线
     */
    public void setDrawRoute(boolean draw) {
        drawRoute = draw;
    }

    public void addToMap() {
        // Start and end markers appear when either flag is set, so setStartEndVisible(true) keeps
        // them even with node icons turned off.
        if (nodeIconVisible || startEndVisible) {
            markers.add(aMap.addMarker(new MarkerOptions().position(start).title("起点")
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.start))));
            markers.add(aMap.addMarker(new MarkerOptions().position(end).title("终点")
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.end))));
        }
        // Through-point markers depend only on nodeIconVisible.
        if (nodeIconVisible) {
            for (LatLng point : throughPoints) {
                markers.add(aMap.addMarker(new MarkerOptions().position(point)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_middle))));
            }
        }
        if (drawRoute) {
            // One polyline of width 18 covers the whole route, built from routePoints.
            polylines.add(aMap.addPolyline(new PolylineOptions().addAll(routePoints()).width(18)
                    .color(colorfulLine ? SMOOTH_COLOR : ROUTE_COLOR)));
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        // The lists are cleared after removal, so a later addToMap starts from nothing.
        markers.clear();
        polylines.clear();
    }

    /**
     * 移动镜头使整条路线可见
     */
    public void zoomToSpan() {
        // The bounds include the start, every step point and the end through routePoints, plus the
        // through points, with 100 pixels of padding.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : routePoints()) {
            builder.include(point);
        }
        for (LatLng point : throughPoints) {
            builder.include(point);
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }

    /**
     * Joins the start, each step's coordinates in order, and the end; for example, two steps of 3
     * and 2 points give 7 points.
     */
    private List<LatLng> routePoints() {
        List<LatLng> points = new ArrayList<>();
        points.add(start);
        for (List<LatLonPoint> step : stepPolylines()) {
            for (LatLonPoint point : step) {
                points.add(toLatLng(point));
            }
        }
        points.add(end);
        return points;
    }
}
