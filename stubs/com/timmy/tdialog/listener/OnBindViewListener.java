/* Stand-in for TDialog (com.timmy.tdialog, not served by Maven Central): only what this app calls. */
package com.timmy.tdialog.listener;

import com.timmy.tdialog.base.BindViewHolder;

/** Called once the dialog's layout is inflated, to fill its views. */
public interface OnBindViewListener {
    void bindView(BindViewHolder viewHolder);
}
