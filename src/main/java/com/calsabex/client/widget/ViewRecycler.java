package com.calsabex.client.widget;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

/**
 * Pools scrapped views keyed by their former position, with one pool per view type.
 * setViewTypeCount must run first.
 */
public class ViewRecycler {

    private View[] activeViews = new View[0];
    private int[] activeViewTypes = new int[0];

    /**
     * Scrap views, one pool per view type.
     */
    private SparseArray<View>[] scrapViewsByType;
    /**
     * Alias of scrapViewsByType[0], used when there is only one type.
     */
    private SparseArray<View> scrapViews;
    private int viewTypeCount;

    /**
     * Return the scrap view for the specified position.  It can be reused
     * if it matches the specified type.
     */
    static View retrieveFromScrap(SparseArray<View> scrapViews, int position) {
        int size = scrapViews.size();
        if (size > 0) {
            // See if we still have a view for this position.
            for (int idx = 0; idx < size; idx++) {
                int key = scrapViews.keyAt(idx);
                View view = scrapViews.get(key);
                if (key == position) {
                    scrapViews.remove(key);
                    return view;
                }
            }
            int index = size - 1;
            View r = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return r;
        } else {
            return null;
        }
    }

    /**
     * Caps each type's pool at activeViews.length, removing the highest positions first. With 5
     * scrapped and 3 active, the 2 highest keys go.
     */
    private void pruneScrap() {
        final int activeCount = activeViews.length;
        final int typesCount = viewTypeCount;
        final SparseArray<View>[] scrap = scrapViewsByType;
        for (int typesIdx = 0; typesIdx < typesCount; ++typesIdx) {
            final SparseArray<View> scrapPerType = scrap[typesIdx];
            int scrapCount = scrapPerType.size();
            if (scrapCount > activeCount) {
                for (int j = scrapCount - 1, toRemove = scrapCount - activeCount; j >= 0 && toRemove > 0; --j) {
                    scrapPerType.remove(scrapPerType.keyAt(j));
                    --toRemove;
                }
            }
        }
    }

    /**
     * Gets a scrap view for the specified type. If a suitable view cannot be
     * found, <code>null</code> is returned.
     *
     * @param type The view type.
     * @return A view, or <code>null</code> if one was not found.
     */
    View getScrapView(int position, int type) {
        // With a single type, the type argument is ignored. An out-of-range type gives null.
        // Before setViewTypeCount, scrapViewsByType is null.
        if (viewTypeCount == 1) {
            return retrieveFromScrap(scrapViews, position);
        } else if (type >= 0 && type < scrapViewsByType.length) {
            return retrieveFromScrap(scrapViewsByType[type], position);
        }
        return null;
    }

    /**
     * Clears every active slot. Views of a recyclable type go into their pool keyed by slot index,
     * and an existing view at that key is replaced. The pools are then trimmed.
     */
    void moveToScrap() {
        View[] activeViews = this.activeViews;
        final int[] activeViewTypes = this.activeViewTypes;

        final SparseArray<View>[] scrapViewsByType = this.scrapViewsByType;
        final boolean multipleScraps = viewTypeCount > 1;

        SparseArray<View> scrapViews = this.scrapViews;

        for (int i = activeViews.length - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                int whichScrap = activeViewTypes[i];

                activeViews[i] = null;
                activeViewTypes[i] = -1;

                if (!shouldRecycle(whichScrap)) {
                    continue;
                }

                if (multipleScraps) {
                    scrapViews = scrapViewsByType[whichScrap];
                }
                scrapViews.put(i, victim);

                // setAccessibilityDelegate exists from API 14. Clearing it keeps a reused view
                // from carrying the previous item's delegate.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    victim.setAccessibilityDelegate(null);
                }
            }
        }
        pruneScrap();
    }

    /**
     * Creates one scrap pool per view type.
     */
    public void setViewTypeCount(int viewTypeCount) {
        // Replaces all pools, which discards any views already scrapped.
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        //noinspection unchecked
        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<>();
        }
        this.viewTypeCount = viewTypeCount;
        this.scrapViews = scrapViews[0];
        this.scrapViewsByType = scrapViews;
    }

    /**
     * Adds a view to the recycler.
     *
     * @param scrap The view to add.
     */
    void addScrapView(View scrap, int position, int viewTypeIndex) {

        // With more than one type, viewTypeIndex must be in 0..viewTypeCount-1. This does not
        // prune, so a pool can grow until the next moveToScrap.
        SparseArray<View> scrapView = viewTypeCount == 1 ? scrapViews : scrapViewsByType[viewTypeIndex];
        scrapView.put(position, scrap);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            scrap.setAccessibilityDelegate(null);
        }
    }

    /**
     * Called to determine whether the given view should be kept in the pool for re-use;
     * if it is not recyclable it won't be reused by the pool.
     *
     * @param viewType The value corresponding to the view in the pool
     * @return true if the item at this position can be kept in the pool for potential re-use,
     * false otherwise
     */
    protected boolean shouldRecycle(int viewType) {
        // Negative view types are never pooled.
        return viewType >= 0;
    }
}
