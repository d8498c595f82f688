/*
 * Binds the four view fields of RecommendDriverFragment from the inflated layout by ID, checking
 * each for presence and type. This means the list, refresh layout, empty-state image and root
 * layout are set before the fragment uses them.
 */
package com.calsabex.client.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendDriverFragment_ViewBinding implements Unbinder {
  @UiThread
  public RecommendDriverFragment_ViewBinding(RecommendDriverFragment target, View source) {
    // A missing view, or one of the wrong type, throws here with the field name in the message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.blackImage = Utils.findRequiredViewAsType(source, R.id.blackImage, "field 'blackImage'", ImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    
  }
}
