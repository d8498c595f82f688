/* Stand-in for the AMap SDK (native map, device location, maker's servers: can't run here): only what this app calls.
 * Not an SDK class: the one place the other AMap stand-ins share.
 *
 * The device's place comes from the Java system property "calsabex.location":
 *   "lat,lng,province,city,district,street,streetNumber,poiName,adCode,cityCode"
 * Fields left out or empty take the defaults below (Shenzhen civic centre):
 *   22.543096,114.057865,广东省,深圳市,福田区,福中三路,1号,市民中心,440304,0755
 * Set "calsabex.location.error" to an AMap location error code (e.g. "12") to make every fix fail.
 *
 * Searches answer from what they are asked: a text is placed at a point that depends only on the
 * text (within about 6 km of the device's place), every place named so far is remembered, and a
 * reverse geocode names the remembered place nearest to the point. Results reach their listeners
 * on the main thread, as the SDK's do.
 */
package com.amap.api.standin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInWorld {
    public static final String PROPERTY = "calsabex.location";
    private static final String[] DEFAULTS = {"22.543096", "114.057865", "广东省", "深圳市", "福田区",
            "福中三路", "1号", "市民中心", "440304", "0755"};

    /** A named place: where a text, a fix or the device's place lies. */
    public static final class Place {
        public final String name;
        public final double lat;
        public final double lng;

        Place(String name, double lat, double lng) {
            this.name = name;
            this.lat = lat;
            this.lng = lng;
        }
    }

    private static final Map<String, Place> KNOWN = new LinkedHashMap<>();
    private static Context context;

    private StandInWorld() {
    }

    /** The app's context, kept by the first map view, for icons given as resources. */
    public static Context context() {
        return context;
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }

    /** Field i of the property (see the top of this file), or its default. */
    public static String field(int i) {
        String[] parts = System.getProperty(PROPERTY, "").split(",", -1);
        return i < parts.length && parts[i].trim().length() > 0 ? parts[i].trim() : DEFAULTS[i];
    }

    public static double lat() {
        return Double.parseDouble(field(0));
    }

    public static double lng() {
        return Double.parseDouble(field(1));
    }

    public static String province() { return field(2); }
    public static String city() { return field(3); }
    public static String district() { return field(4); }
    public static String street() { return field(5); }
    public static String streetNumber() { return field(6); }
    public static String poiName() { return field(7); }
    public static String adCode() { return field(8); }
    public static String cityCode() { return field(9); }

    /** The location error code to report, 0 for none. */
    public static int locationError() {
        try {
            return Integer.parseInt(System.getProperty(PROPERTY + ".error", "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Great-circle distance in metres. */
    public static float distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371008.8;
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return (float) (2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /** The place a text names: remembered, or put at a point that only the text decides. */
    public static synchronized Place place(String text) {
        String name = text == null ? "" : text.trim();
        Place known = KNOWN.get(name);
        if (known != null) {
            return known;
        }
        if (name.equals(poiName()) || name.equals(city())) {
            known = new Place(name, lat(), lng());
        } else {
            int h = name.hashCode();
            double dLat = ((h & 0xffff) / 65535.0 - 0.5) * 0.1;
            double dLng = (((h >>> 16) & 0xffff) / 65535.0 - 0.5) * 0.1;
            known = new Place(name, lat() + dLat, lng() + dLng);
        }
        KNOWN.put(name, known);
        return known;
    }

    /** The device's place, as a fix or a search knows it. */
    public static Place here() {
        return place(poiName());
    }

    /** Remembered places whose names hold the keyword, the keyword's own place first. */
    public static synchronized List<Place> search(String keyword) {
        List<Place> found = new ArrayList<>();
        String key = keyword == null ? "" : keyword.trim();
        if (key.length() == 0) {
            return found;
        }
        found.add(place(key));
        for (Place p : KNOWN.values()) {
            if (p.name.contains(key) && !found.contains(p)) {
                found.add(p);
            }
        }
        return found;
    }

    /** The remembered place nearest to the point within radius metres, or null. */
    public static synchronized Place nearest(double lat, double lng, float radius) {
        here();
        Place best = null;
        float bestDistance = radius;
        for (Place p : KNOWN.values()) {
            float d = distance(lat, lng, p.lat, p.lng);
            if (d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    /** A place as a search's item, in the device's city and district. */
    public static PoiItem poiItem(Place place) {
        PoiItem item = new PoiItem(String.format("B0%08X", place.name.hashCode()),
                new LatLonPoint(place.lat, place.lng), place.name, street());
        item.setCityName(city());
        item.setAdName(district());
        item.setBusinessArea(district());
        return item;
    }

    /** Runs the answer on the main thread after the caller returns, as the SDK does. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
