/* Stand-in for the AMap 3D map SDK (draws through native libraries that can't load here): only what this app calls. */
package com.amap.api.maps;

/** The map's option names; the app uses only the logo's position. */
public class AMapOptions {
    public static final int LOGO_POSITION_BOTTOM_LEFT = 0;
}
