/*
 * Binds PlaceOrderPoolingActivity's layout views into its fields with one required lookup per
 * field. A missing id or a view of the wrong class stops binding with an exception that names the
 * field. Assignments go directly to target, so these fields must be visible within this package.
 * Nothing is kept after construction, which leaves unbind empty.
 */
package com.calsabex.client.ui.activity.main;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.calsabex.client.R;
import com.calsabex.client.widget.ListViewForScrollView;

public class PlaceOrderPoolingActivity_ViewBinding implements Unbinder {

  /**
   * Runs on the UI thread with the activity and a view whose subtree holds every listed id. No
   * lookup depends on another, so their order only decides which fields are already set when one
   * fails.
   */
  @UiThread
  public PlaceOrderPoolingActivity_ViewBinding(PlaceOrderPoolingActivity target, View source) {
    target.rootLayout = Utils.findRequiredViewAsType(
        source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitle'", TextView.class);
    target.tv_license = Utils.findRequiredViewAsType(
        source, R.id.tv_license, "field 'tv_license'", TextView.class);
    // The cast checks for the app's ListViewForScrollView, so a plain ListView under this id
    // fails.
    target.mListView = Utils.findRequiredViewAsType(
        source, R.id.mListView, "field 'mListView'", ListViewForScrollView.class);
    target.toggleButton = Utils.findRequiredViewAsType(
        source, R.id.toggleButton, "field 'toggleButton'", ToggleButton.class);
    // Untyped lookup, so maskimgView is bound as a plain View.
    target.maskimgView = Utils.findRequiredView(
        source, R.id.maskimg_view, "field 'maskimgView'");
    target.extraDemandText = Utils.findRequiredViewAsType(source, R.id.extra_demand_text, 
        "field 'extraDemandText'", TextView.class);
    target.remarkText = Utils.findRequiredViewAsType(
        source, R.id.remark_text, "field 'remarkText'", TextView.class);
    target.estimatingPriceText = Utils.findRequiredViewAsType(
        source, R.id.estimating_price, "field 'estimatingPriceText'", TextView.class);
    target.appointment_text = Utils.findRequiredViewAsType(
        source, R.id.appointment_text, "field 'appointment_text'", TextView.class);
    target.close_detail_text = Utils.findRequiredViewAsType(
        source, R.id.close_detail_text, "field 'close_detail_text'", TextView.class);
    target.close_detail_img = Utils.findRequiredViewAsType(
        source, R.id.close_detail_img, "field 'close_detail_img'", ImageView.class);
    target.parent_detail_ll = Utils.findRequiredViewAsType(source, R.id.parent_detail_ll, 
        "field 'parent_detail_ll'", LinearLayout.class);
    target.next_btn = Utils.findRequiredViewAsType(
        source, R.id.next_btn, "field 'next_btn'", Button.class);
    target.cb_license = Utils.findRequiredViewAsType(
        source, R.id.cb_license, "field 'cb_license'", CheckBox.class);
    target.zmtImg = Utils.findRequiredViewAsType(
        source, R.id.zmt_img, "field 'zmtImg'", ImageView.class);
    target.cmtImg = Utils.findRequiredViewAsType(
        source, R.id.cmt_img, "field 'cmtImg'", ImageView.class);
    target.fstImg = Utils.findRequiredViewAsType(
        source, R.id.fst_img, "field 'fstImg'", ImageView.class);
    target.explain_text = Utils.findRequiredViewAsType(
        source, R.id.explain_text, "field 'explain_text'", TextView.class);
    // Must be an AMap MapView. The binding only assigns it and calls none of its lifecycle
    // methods.
    target.mMapView = Utils.findRequiredViewAsType(
        source, R.id.map, "field 'mMapView'", MapView.class);
  }

  /**
   * Nothing to release, since the constructor stores no references in this object.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
