package com.calsabex.client.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层
 */
public class DriveRouteOverlay extends RouteOverlay {
    private final DrivePath drivePath;

    public DriveRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start,
                             LatLonPoint end, List<LatLonPoint> throughPoints) {
        super(aMap, start, end, throughPoints);
        this.drivePath = path;
    }

    @Override
    List<List<LatLonPoint>> stepPolylines() {
        List<List<LatLonPoint>> steps = new ArrayList<>();
        for (DriveStep step : drivePath.getSteps()) {
            steps.add(step.getPolyline());
        }
        return steps;
    }
}
