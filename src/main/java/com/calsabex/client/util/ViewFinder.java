/*
 * Caches findViewById results per root view in a SparseArray stored as that root's tag, so
 * repeated lookups of the same id skip the tree search.
 */
package com.calsabex.client.util;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
    @SuppressWarnings({"unchecked"})
    public static <T extends View> T findViewCached(View rootView, int resId) {
        // The cast expects the tag to be unset or this cache; any other tag object fails here.
        SparseArray<View> cache = (SparseArray<View>) rootView.getTag();
        if (cache == null) {
            cache = new SparseArray<>();
            rootView.setTag(cache);
        }
        View view = cache.get(resId);
        if (view == null) {
            view = rootView.findViewById(resId);
            // A missing id caches null, and null counts as not cached, so that id is searched
            // again on the next call.
            cache.put(resId, view);
        }
        return (T) view;
    }
}
