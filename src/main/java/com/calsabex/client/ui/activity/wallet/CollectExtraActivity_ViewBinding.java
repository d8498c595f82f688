/*
 * Assigns the activity's package-visible balance_unenough field from the Button with that id in
 * source through ButterKnife, which fails if the view is missing or not a Button; unbind releases
 * nothing.
 */
package com.calsabex.client.ui.activity.wallet;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;

public class CollectExtraActivity_ViewBinding implements Unbinder {

    @UiThread
    public CollectExtraActivity_ViewBinding(CollectExtraActivity target, View source) {
        target.balance_unenough = Utils.findRequiredViewAsType(source, R.id.balance_unenough, "field 'balance_unenough'", Button.class);
    }

    @Override
    public void unbind() {

    }
}
