/* Stand-in for the AMap location SDK (needs a device and its maker's servers: can't run here): only what this app calls. */
package com.amap.api.location;

import android.content.Context;

import com.amap.api.standin.StandInWorld;

/**
 * Reports, on the main thread after each startLocation(), the place that the system property
 * "calsabex.location" gives (see com.amap.api.standin.StandInWorld for its format and defaults).
 * The place doesn't move, so one fix per start stands for the SDK's repeated fixes.
 */
public class AMapLocationClient {
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private boolean destroyed;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (destroyed) {
            return;
        }
        started = true;
        StandInWorld.post(new Runnable() {
            @Override
            public void run() {
                AMapLocationListener target = listener;
                if (started && !destroyed && target != null) {
                    target.onLocationChanged(fix());
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        destroyed = true;
        listener = null;
    }

    static AMapLocation fix() {
        AMapLocation location = new AMapLocation("lbs");
        int error = StandInWorld.locationError();
        if (error != 0) {
            location.setError(error, "定位失败 (calsabex.location.error)");
            return location;
        }
        location.setLatitude(StandInWorld.lat());
        location.setLongitude(StandInWorld.lng());
        location.setAccuracy(30f);
        location.setTime(System.currentTimeMillis());
        location.setAddress(StandInWorld.province(), StandInWorld.city(), StandInWorld.district(),
                StandInWorld.street(), StandInWorld.streetNumber(), StandInWorld.poiName(),
                StandInWorld.adCode(), StandInWorld.cityCode());
        return location;
    }
}
