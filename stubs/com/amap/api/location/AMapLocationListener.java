/* Stand-in for the AMap location SDK (needs a device and its maker's servers: can't run here): only what this app calls. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
