/* Stand-in for the AMap 3D map SDK (draws through native libraries that can't load here): only what this app calls. */
package com.amap.api.maps;

import android.location.Location;

/** Gives the map the device's place: the map activates it when its location layer is enabled. */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
