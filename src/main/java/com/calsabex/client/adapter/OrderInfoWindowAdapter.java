package com.calsabex.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.calsabex.client.R;
import com.calsabex.client.util.PrefsHelper;

/**
 * Info window of the markers on an order's route: the marker's title, and on the loading-time
 * marker a clock counting from the loading start that InReceivingActivity stored under
 * "OrderNo" + the order number (an elapsedRealtime reading, the clock's own time base).
 */
public class OrderInfoWindowAdapter implements AMap.InfoWindowAdapter {
    private Context context;
    private String orderNo;

    public OrderInfoWindowAdapter(Context context, String orderNo) {
        this.context = context;
        this.orderNo = orderNo;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_info_window_layout, null);
        ((TextView) view.findViewById(R.id.infoText)).setText(marker.getTitle());
        Chronometer chronometer = view.findViewById(R.id.chronometer);
        long loadingStart = (Long) PrefsHelper.getPref(context, "OrderNo" + orderNo, -1L);
        if ("装车时间".equals(marker.getTitle()) && loadingStart != -1L) {
            chronometer.setBase(loadingStart);
            chronometer.start();
            chronometer.setVisibility(View.VISIBLE);
        } else {
            chronometer.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
