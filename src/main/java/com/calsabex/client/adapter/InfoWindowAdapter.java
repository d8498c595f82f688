/*
 * Gives AMap a custom info window that always shows the title and description passed in at
 * construction, whichever marker asks for it.
 */
package com.calsabex.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.calsabex.client.R;

/**
 * Info window of the picked place on the address map: the address as title, the city and
 * district below it.
 */
public class InfoWindowAdapter implements AMap.InfoWindowAdapter {
    private Context context;
    private String title;
    private String desc;

    public InfoWindowAdapter(Context context, String title, String desc) {
        this.context = context;
        this.title = title;
        this.desc = desc;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Inflated with a null parent because the map takes the returned view itself; a new view
        // is built on every call.
        View view = LayoutInflater.from(context).inflate(R.layout.poikeywordsearch_uri, null);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.snippet)).setText(desc);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // The map only asks for contents when getInfoWindow returns null, and here it never does.
        return null;
    }
}
