/* Stand-in for the AMap search SDK (answers from its maker's servers: can't run here): only what this app calls. */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;
    final float radius;
    private final String latLonType;

    /** The point, the radius in metres to look for places in, and its coordinates' kind. */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
