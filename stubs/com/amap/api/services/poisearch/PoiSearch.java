/* Stand-in for the AMap search SDK (answers from its maker's servers: can't run here): only what this app calls. */
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.standin.StandInWorld;

import java.util.ArrayList;

/** Searches places by keyword: the keyword's own place and the remembered places that hold it. */
public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum;
        private boolean requireSubPois;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages 0 and 1 both are the first page. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void requireSubPois(boolean require) {
            requireSubPois = require;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final ArrayList<PoiItem> pois = new ArrayList<>();
        int first = Math.max(query.pageNum - 1, 0) * query.pageSize;
        // The query's type, city and sub-place flag are not used: every keyword match comes back
        // without sub-places, unlike AMap, which narrows results by type and city and lists
        // sub-places when asked.
        for (StandInWorld.Place place : StandInWorld.search(query.keyword)) {
            pois.add(StandInWorld.poiItem(place));
        }
        final PoiResult result = new PoiResult(query,
                new ArrayList<>(pois.subList(Math.min(first, pois.size()), Math.min(first + query.pageSize, pois.size()))));
        StandInWorld.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
