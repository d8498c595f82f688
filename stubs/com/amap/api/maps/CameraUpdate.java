/* Stand-in for the AMap 3D map SDK (draws through native libraries that can't load here): only what this app calls. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** A change of the camera, applied to where the map looks now. */
public abstract class CameraUpdate {
    abstract CameraPosition apply(CameraPosition current, int width, int height);
}
