package com.calsabex.client.ui.activity.main;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.calsabex.client.R;

/**
 * Binds only the two check boxes. Every other EvaluateActivity view is found in initView.
 */
public class EvaluateActivity_ViewBinding implements Unbinder {
    @UiThread
    public EvaluateActivity_ViewBinding(EvaluateActivity target, View source) {
        target.attention_cb = c_2.b(source, R.id.attention_cb, "field 'attention_cb'", CheckBox.class);
        target.blacklist_cb = c_2.b(source, R.id.blacklist_cb, "field 'blacklist_cb'", CheckBox.class);
    }

    @Override
    public void unbind() {
    }
}
