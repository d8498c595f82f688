/* Stand-in for the AMap search SDK (answers from its maker's servers: can't run here): only what this app calls. */
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.standin.StandInWorld;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Geocodes a text to the point the stand-in gives it, and reverse-geocodes a point to the device's
 * province, city, district and street with the remembered place nearest to it (within the
 * query's radius) as its place and the end of its address.
 */
public class GeocodeSearch {
    /** Coordinates as the AMap map gives them. */
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        final List<GeocodeAddress> addresses = new ArrayList<>();
        if (query.locationName != null && query.locationName.trim().length() > 0) {
            StandInWorld.Place place = StandInWorld.place(query.locationName);
            addresses.add(new GeocodeAddress(new LatLonPoint(place.lat, place.lng)));
        }
        StandInWorld.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(new GeocodeResult(addresses), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final RegeocodeResult result;
        final int code;
        if (query.getPoint() == null) {
            result = null;
            code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        } else {
            StandInWorld.Place near = StandInWorld.nearest(query.getPoint().getLatitude(),
                    query.getPoint().getLongitude(), query.radius);
            List<PoiItem> pois = near == null ? Collections.<PoiItem>emptyList()
                    : Collections.singletonList(StandInWorld.poiItem(near));
            String format = StandInWorld.province() + StandInWorld.city() + StandInWorld.district()
                    + StandInWorld.street() + StandInWorld.streetNumber() + (near == null ? "" : near.name);
            result = new RegeocodeResult(query, new RegeocodeAddress(format,
                    StandInWorld.city(), StandInWorld.district(),
                    new StreetNumber(StandInWorld.street(), StandInWorld.streetNumber()), pois));
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        StandInWorld.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, code);
                }
            }
        });
    }
}
