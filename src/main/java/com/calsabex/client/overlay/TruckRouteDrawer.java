/*
 * Supplies the base route overlay with the polyline of each step of a truck path, in step order.
 * Drawing, markers and camera moves all come from the base class.
 */
package com.calsabex.client.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.TruckPath;

import java.util.ArrayList;
import java.util.List;

/**
 * 货车路线图层
 */
public class TruckRouteDrawer extends RouteOverlay {
    private final TruckPath truckPath;

    public TruckRouteDrawer(Context context, AMap aMap, TruckPath path, LatLonPoint start,
                            LatLonPoint end, List<LatLonPoint> throughPoints) {
        super(aMap, start, end, throughPoints);
        this.truckPath = path;
    }

    @Override
    List<List<LatLonPoint>> stepPolylines() {
        List<List<LatLonPoint>> steps = new ArrayList<>();
        // Each step adds its polyline as one inner list, so the inner lists follow the order of
        // the steps.
        for (int i = 0; i < truckPath.getSteps().size(); i++) {
            steps.add(truckPath.getSteps().get(i).getPolyline());
        }
        return steps;
    }
}
