/*
 * Connects five views from the fragment's layout to BlacklistFragment's package-private fields by
 * id. Utils.findRequiredViewAsType throws, naming the field, when a view is missing or has another
 * type, so the layout ids must match. unbind leaves the fields assigned.
 */
package com.calsabex.client.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BlacklistFragment_ViewBinding implements Unbinder {
    @UiThread
    public BlacklistFragment_ViewBinding(BlacklistFragment target, View source) {
        // The quoted text is used only in that error message.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
        target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.blackImage = Utils.findRequiredViewAsType(source, R.id.blackImage, "field 'blackImage'", ImageView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
    }
}
