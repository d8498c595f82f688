/*
 * Finds the title_name TextView in the given root view and stores it in
 * IntegrationDetailActivity's titleName field. unbind is empty, so the reference stays after
 * unbinding.
 */
package com.calsabex.client.ui.activity.my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;

public class IntegrationDetailActivity_ViewBinding implements Unbinder {

    @UiThread
    public IntegrationDetailActivity_ViewBinding(IntegrationDetailActivity target, View source) {
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
