/* Stand-in for the AMap 3D map SDK (draws through native libraries that can't load here): only what this app calls. */
package com.amap.api.maps;

import android.graphics.PointF;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.standin.StandInWorld;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a MapView: it holds the markers, lines, camera and location layer, which its view
 * draws (web-mercator, 256-pixel tiles), and calls the app's listeners as the SDK does: camera
 * moves by the code are reported on the main thread after the call, drags of the view at once.
 */
public class AMap implements Marker.Host {
    static final double TILE = 256;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView view;
    /** The SDK opens on Beijing at zoom 10. */
    CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    MyLocationStyle myLocationStyle = new MyLocationStyle();
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean sourceActive;
    Location myLocation;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapLoadedListener onMapLoadedListener;
    OnMarkerClickListener onMarkerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    Marker infoWindowMarker;

    private final LocationSource.OnLocationChangedListener myLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    boolean first = myLocation == null;
                    myLocation = location;
                    if (first || myLocationStyle.getMyLocationType() != MyLocationStyle.LOCATION_TYPE_LOCATE) {
                        moveCamera(CameraUpdateFactory.changeLatLng(
                                new LatLng(location.getLatitude(), location.getLongitude())));
                    }
                    changed();
                }
            };

    AMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        changed();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        changed();
        return polyline;
    }

    /** Removes the markers and lines; the location layer stays. */
    public void clear() {
        markers.clear();
        polylines.clear();
        showInfoWindow(null);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, width(), height());
        changed();
        final CameraPosition moved = camera;
        StandInWorld.post(new Runnable() {
            @Override
            public void run() {
                OnCameraChangeListener listener = onCameraChangeListener;
                if (listener != null) {
                    listener.onCameraChange(moved);
                    listener.onCameraChangeFinish(moved);
                }
            }
        });
    }

    /**
     * The camera jumps straight to the new position, unlike the SDK, which animates there over a
     * short time; the change listener still gets one onCameraChange and one onCameraChangeFinish
     * afterwards on the main thread.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    /** The map counts as loaded once the main thread is free again. */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        onMapLoadedListener = listener;
        StandInWorld.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && onMapLoadedListener == listener) {
                    listener.onMapLoaded();
                }
            }
        });
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        changed();
    }

    public void setLocationSource(LocationSource source) {
        if (sourceActive && locationSource != null && source != locationSource) {
            sourceActive = false;
            locationSource.deactivate();
        }
        locationSource = source;
        updateLocationSource();
    }

    /** Enabling the location layer activates the location source; disabling deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocationSource();
    }

    private void updateLocationSource() {
        if (myLocationEnabled && !sourceActive && locationSource != null) {
            sourceActive = true;
            locationSource.activate(myLocationListener);
        } else if (!myLocationEnabled && sourceActive) {
            sourceActive = false;
            myLocation = null;
            locationSource.deactivate();
            changed();
        }
    }

    @Override
    public void removeMarker(Marker marker) {
        markers.remove(marker);
        if (infoWindowMarker == marker) {
            showInfoWindow(null);
        }
        changed();
    }

    /** Shows the adapter's view (or the title and snippet) above the marker; null hides it. */
    @Override
    public void showInfoWindow(Marker marker) {
        infoWindowMarker = marker;
        View window = null;
        if (marker != null && infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null && marker != null && marker.getTitle() != null) {
            TextView text = new TextView(view.getContext());
            text.setBackgroundColor(0xffffffff);
            text.setPadding(16, 8, 16, 8);
            text.setText(marker.getSnippet() == null ? marker.getTitle()
                    : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        view.setInfoWindow(window);
        changed();
    }

    @Override
    public void changed() {
        view.invalidate();
        view.requestLayout();
    }

    /** The view was dragged by (dx, dy) pixels: the map follows the finger. */
    void dragBy(float dx, float dy) {
        PointF centre = toScreen(camera.target);
        camera = new CameraPosition(fromScreen(centre.x - dx, centre.y - dy), camera.zoom, 0, 0);
        changed();
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(camera);
        }
    }

    void dragEnded() {
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    void destroy() {
        myLocationEnabled = false;
        updateLocationSource();
    }

    // Web-mercator projection: world coordinates run from 0 to 1 east and south.

    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng toLatLng(double x, double y) {
        double latitude = 90 - 360 * Math.atan(Math.exp((y - 0.5) * 2 * Math.PI)) / Math.PI;
        return new LatLng(latitude, x * 360 - 180);
    }

    static float clampZoom(float zoom) {
        return Math.max(3, Math.min(20, zoom));
    }

    private double scale() {
        return TILE * Math.pow(2, camera.zoom);
    }

    PointF toScreen(LatLng point) {
        double s = scale();
        return new PointF((float) (width() / 2.0 + (worldX(point.longitude) - worldX(camera.target.longitude)) * s),
                (float) (height() / 2.0 + (worldY(point.latitude) - worldY(camera.target.latitude)) * s));
    }

    LatLng fromScreen(float x, float y) {
        double s = scale();
        return toLatLng(worldX(camera.target.longitude) + (x - width() / 2.0) / s,
                worldY(camera.target.latitude) + (y - height() / 2.0) / s);
    }

    /** Before its first layout the view is taken to be a phone screen. */
    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : 1080;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : 1920;
    }
}
