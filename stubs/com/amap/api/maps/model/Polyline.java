/* Stand-in for the AMap 3D map SDK (draws through native libraries that can't load here): only what this app calls. */
package com.amap.api.maps.model;

/** A line on the map, drawn from its options. */
public final class Polyline {
    private final PolylineOptions options;
    private final java.util.List<Polyline> owner;

    public Polyline(PolylineOptions options, java.util.List<Polyline> owner) {
        this.options = options;
        this.owner = owner;
    }

    /** Takes the line off its map. */
    public void remove() {
        owner.remove(this);
    }

    public PolylineOptions getOptions() {
        return options;
    }
}
