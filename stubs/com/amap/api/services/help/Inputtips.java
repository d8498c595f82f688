/* Stand-in for the AMap search SDK (answers from its maker's servers: can't run here): only what this app calls. */
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.standin.StandInWorld;

import java.util.ArrayList;
import java.util.List;

/** Suggests places for a typed keyword, as PoiSearch finds them. */
public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        // The query's city and city limit play no part here, unlike AMap, which uses them to
        // prefer or restrict suggestions to that city.
        for (StandInWorld.Place place : StandInWorld.search(query.keyword)) {
            PoiItem item = StandInWorld.poiItem(place);
            Tip tip = new Tip();
            tip.poiId = item.getPoiId();
            tip.point = item.getLatLonPoint();
            tip.name = item.getTitle();
            tip.district = StandInWorld.province() + StandInWorld.city() + StandInWorld.district();
            tip.adcode = StandInWorld.adCode();
            tip.address = item.getSnippet();
            tips.add(tip);
        }
        StandInWorld.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
