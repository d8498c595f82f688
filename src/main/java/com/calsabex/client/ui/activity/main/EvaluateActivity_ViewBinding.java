/*
 * Fills the follow and blacklist check boxes of EvaluateActivity from its root view.
 * EvaluateActivity looks up its other views itself with findViewById.
 */
package com.calsabex.client.ui.activity.main;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;

public class EvaluateActivity_ViewBinding implements Unbinder {
    /**
     * Throws if either id is missing or is not a CheckBox.
     */
    @UiThread
    public EvaluateActivity_ViewBinding(EvaluateActivity target, View source) {
        target.attention_cb = Utils.findRequiredViewAsType(source, R.id.attention_cb, "field 'attention_cb'", CheckBox.class);
        target.blacklist_cb = Utils.findRequiredViewAsType(source, R.id.blacklist_cb, "field 'blacklist_cb'", CheckBox.class);
    }

    @Override
    public void unbind() {
    }
}
