/* Stand-in for the AMap search SDK (answers from its maker's servers: can't run here): only what this app calls. */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;

/** A part of a place (a gate, a building); the stand-in's places have none. */
public class SubPoiItem {
    private final LatLonPoint point;
    private final String title;
    private final String subName;

    public SubPoiItem(LatLonPoint point, String title, String subName) {
        this.point = point;
        this.title = title;
        this.subName = subName;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getSubName() {
        return subName;
    }
}
