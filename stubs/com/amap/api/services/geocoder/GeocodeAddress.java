/* Stand-in for the AMap search SDK (answers from its maker's servers: can't run here): only what this app calls. */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
    private final LatLonPoint point;

    GeocodeAddress(LatLonPoint point) {
        this.point = point;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }
}
