/* Stand-in for TDialog (com.timmy.tdialog, not served by Maven Central): only what this app calls. */
package com.timmy.tdialog.base;

import android.util.SparseArray;
import android.view.View;

/** The dialog's inflated layout, its views found by id and kept. */
public class BindViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    public final View bindView;

    public BindViewHolder(View view) {
        this.bindView = view;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = bindView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
