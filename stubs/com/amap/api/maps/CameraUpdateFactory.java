/* Stand-in for the AMap 3D map SDK (draws through native libraries that can't load here): only what this app calls. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Each update here sets tilt and bearing to 0, while the SDK's zoomTo and changeLatLng change only
 * the zoom or the centre and keep the camera's tilt and bearing.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(current.target, AMap.clampZoom(zoom), 0, 0);
            }
        };
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(target, current.zoom, 0, 0);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(target, AMap.clampZoom(zoom), 0, 0);
            }
        };
    }

    /** Centres the bounds and takes the largest zoom that shows them inside the padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                double west = AMap.worldX(bounds.southwest.longitude);
                double east = AMap.worldX(bounds.northeast.longitude);
                double north = AMap.worldY(bounds.northeast.latitude);
                double south = AMap.worldY(bounds.southwest.latitude);
                double fit = Math.min((width - 2.0 * padding) / Math.max(east - west, 1e-9),
                        (height - 2.0 * padding) / Math.max(south - north, 1e-9));
                float zoom = (float) (Math.log(Math.max(fit, 1) / AMap.TILE) / Math.log(2));
                LatLng centre = AMap.toLatLng((west + east) / 2, (north + south) / 2);
                return new CameraPosition(centre, AMap.clampZoom(zoom), 0, 0);
            }
        };
    }
}
