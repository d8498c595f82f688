package com.calsabex.client.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.calsabex.client.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * This assigns the five layout views BlacklistFragment reads. The popup's phone and notice views
 * are found in initPopupWindow instead.
 */
public class BlacklistFragment_ViewBinding implements Unbinder {
    /**
     * Must be constructed on the UI thread, before initView touches mListView.
     */
    @UiThread
    public BlacklistFragment_ViewBinding(BlacklistFragment target, View source) {
        target.mListView = c_2.b(source, R.id.mListView, "field 'mListView'", ListView.class);
        target.edittext = c_2.b(source, R.id.edittext, "field 'edittext'", EditText.class);
        target.mRefreshLayout = c_2.b(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.blackImage = c_2.b(source, R.id.blackImage, "field 'blackImage'", ImageView.class);
        target.rootLayout = c_2.b(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    }
}
