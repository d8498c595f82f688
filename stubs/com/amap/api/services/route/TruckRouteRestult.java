/* Stand-in for the AMap search SDK (answers from its maker's servers: can't run here): only what this app calls. */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class TruckRouteRestult {
    private final LatLonPoint startPos;
    private final LatLonPoint targetPos;
    private final List<TruckPath> paths;

    TruckRouteRestult(LatLonPoint startPos, LatLonPoint targetPos, List<TruckPath> paths) {
        this.startPos = startPos;
        this.targetPos = targetPos;
        this.paths = paths;
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }

    public List<TruckPath> getPaths() {
        return paths;
    }
}
