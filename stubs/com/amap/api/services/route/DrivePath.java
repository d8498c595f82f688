/* Stand-in for the AMap search SDK (answers from its maker's servers: can't run here): only what this app calls. */
package com.amap.api.services.route;

import java.util.List;

/** A driving route: its length in metres, its time in seconds and its legs. */
public class DrivePath {
    private final float distance;
    private final long duration;
    private final List<DriveStep> steps;

    DrivePath(float distance, long duration, List<DriveStep> steps) {
        this.distance = distance;
        this.duration = duration;
        this.steps = steps;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
