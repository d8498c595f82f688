/* Stand-in for TDialog (com.timmy.tdialog, not served by Maven Central): only what this app calls. */
package com.timmy.tdialog.listener;

import android.view.View;

import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;

/** Called when one of the views named by Builder.addOnClickListener is clicked. */
public interface OnViewClickListener {
    void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog);
}
