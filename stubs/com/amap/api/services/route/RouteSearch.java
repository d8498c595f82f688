/* Stand-in for the AMap search SDK (answers from its maker's servers: can't run here): only what this app calls. */
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.standin.StandInWorld;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Plans a route through the given points: one path of straight legs from the start through the
 * waypoints to the end, as long as the legs' great-circle distances, driven at 30 km/h.
 */
public class RouteSearch {
    /** Metres per second a route is driven at. */
    private static final float SPEED = 30000f / 3600f;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public interface OnTruckRouteSearchListener {
        void onTruckRouteSearched(TruckRouteRestult result, int rCode);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        private final int mode;
        final List<LatLonPoint> passedByPoints;
        private final List<List<LatLonPoint>> avoidPolygons;
        private final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidPolygons = avoidPolygons;
            this.avoidRoad = avoidRoad;
        }
    }

    public static class TruckRouteQuery {
        final FromAndTo fromAndTo;
        private final int mode;
        final List<LatLonPoint> passedByPoints;
        private final int truckSize;
        private float truckHeight;

        public TruckRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints, int truckSize) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.truckSize = truckSize;
        }

        public void setTruckHeight(float truckHeight) {
            this.truckHeight = truckHeight;
        }
    }

    private OnRouteSearchListener routeListener;
    private OnTruckRouteSearchListener truckListener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        routeListener = listener;
    }

    public void setOnTruckRouteSearchListener(OnTruckRouteSearchListener listener) {
        truckListener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final List<LatLonPoint> points = points(query.fromAndTo, query.passedByPoints);
        final DriveRouteResult result = points == null ? null : new DriveRouteResult(query.fromAndTo.from,
                query.fromAndTo.to, Collections.singletonList(new DrivePath(distance(points), duration(points),
                driveSteps(points))));
        StandInWorld.post(new Runnable() {
            @Override
            public void run() {
                if (routeListener != null) {
                    routeListener.onDriveRouteSearched(result, code(result));
                }
            }
        });
    }

    /**
     * Truck size and height play no part either, so a truck route here equals a driving route
     * between the same points.
     */
    public void calculateTruckRouteAsyn(TruckRouteQuery query) {
        final List<LatLonPoint> points = points(query.fromAndTo, query.passedByPoints);
        final TruckRouteRestult result = points == null ? null : new TruckRouteRestult(query.fromAndTo.from,
                query.fromAndTo.to, Collections.singletonList(new TruckPath(distance(points), duration(points),
                truckSteps(points))));
        StandInWorld.post(new Runnable() {
            @Override
            public void run() {
                if (truckListener != null) {
                    truckListener.onTruckRouteSearched(result, code(result));
                }
            }
        });
    }

    private static int code(Object result) {
        return result == null ? AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER : AMapException.CODE_AMAP_SUCCESS;
    }

    /** The points from the start through the waypoints to the end; null without both ends. */
    private static List<LatLonPoint> points(FromAndTo fromAndTo, List<LatLonPoint> passedBy) {
        if (fromAndTo == null || fromAndTo.from == null || fromAndTo.to == null) {
            return null;
        }
        List<LatLonPoint> points = new ArrayList<>();
        points.add(fromAndTo.from);
        if (passedBy != null) {
            for (LatLonPoint point : passedBy) {
                if (point != null) {
                    points.add(point);
                }
            }
        }
        points.add(fromAndTo.to);
        return points;
    }

    /** One straight leg from each point to the next. */
    private static List<DriveStep> driveSteps(List<LatLonPoint> points) {
        List<DriveStep> steps = new ArrayList<>();
        for (int i = 1; i < points.size(); i++) {
            LatLonPoint a = points.get(i - 1);
            LatLonPoint b = points.get(i);
            float metres = distance(a, b);
            steps.add(new DriveStep(Arrays.asList(a, b), metres, metres / SPEED));
        }
        return steps;
    }

    /** One straight leg from each point to the next. */
    private static List<TruckStep> truckSteps(List<LatLonPoint> points) {
        List<TruckStep> steps = new ArrayList<>();
        for (int i = 1; i < points.size(); i++) {
            LatLonPoint a = points.get(i - 1);
            LatLonPoint b = points.get(i);
            float metres = distance(a, b);
            steps.add(new TruckStep(Arrays.asList(a, b), metres, metres / SPEED));
        }
        return steps;
    }

    private static float distance(LatLonPoint a, LatLonPoint b) {
        return StandInWorld.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }

    private static float distance(List<LatLonPoint> points) {
        float metres = 0;
        for (int i = 1; i < points.size(); i++) {
            metres += distance(points.get(i - 1), points.get(i));
        }
        return metres;
    }

    private static long duration(List<LatLonPoint> points) {
        return Math.round(distance(points) / SPEED);
    }
}
