/* Stand-in for the AMap 3D map SDK (draws through native libraries that can't load here): only what this app calls. */
package com.amap.api.maps.model;

import android.graphics.Point;

/** A marker on the map; its map draws it and shows its info window. */
public final class Marker {
    /** What a marker asks of the map that holds it (the stand-in's own link, not an SDK type). */
    public interface Host {
        void removeMarker(Marker marker);

        void showInfoWindow(Marker marker);

        void changed();
    }

    private final Host host;
    private LatLng position;
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon;
    private boolean draggable;
    private final boolean visible;
    private Point pixelPosition;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
        draggable = options.draggable;
        visible = options.visible;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public boolean isVisible() {
        return visible;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        host.changed();
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    /** Pins the marker to a screen point: it stays there while the map moves under it. */
    public void setPositionByPixels(int x, int y) {
        pixelPosition = new Point(x, y);
        host.changed();
    }

    /** The screen point the marker is pinned to, or null when it sits on its position. */
    public Point getPixelPosition() {
        return pixelPosition;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void remove() {
        host.removeMarker(this);
    }
}
