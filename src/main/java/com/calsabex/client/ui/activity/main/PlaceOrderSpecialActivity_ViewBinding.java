/*
 * Binds PlaceOrderSpecialActivity's layout views into its fields through required lookups. Each
 * lookup throws an exception naming the field if its id is missing or its view has the wrong
 * class. Compared with PlaceOrderPoolingActivity_ViewBinding, it adds the goods message row and
 * text, the cost breakdown text, the close-detail row and the left image. It drops the three image
 * fields and the explain text.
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

public class PlaceOrderSpecialActivity_ViewBinding implements Unbinder {

  /**
   * Must be called on the UI thread with a source view that contains every id below. The first
   * missing one throws, and the fields after it stay unset.
   */
  @UiThread
  public PlaceOrderSpecialActivity_ViewBinding(PlaceOrderSpecialActivity target, View source) {
    target.rootLayout = Utils.findRequiredViewAsType(
        source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitle'", TextView.class);
    target.tv_license = Utils.findRequiredViewAsType(
        source, R.id.tv_license, "field 'tv_license'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(
        source, R.id.mListView, "field 'mListView'", ListViewForScrollView.class);
    // No type check, so maskimgView is bound as a plain View.
    target.maskimgView = Utils.findRequiredView(
        source, R.id.maskimg_view, "field 'maskimgView'");
    // Typed as an AMap MapView. The binding assigns it but starts none of its lifecycle.
    target.mMapView = Utils.findRequiredViewAsType(
        source, R.id.map, "field 'mMapView'", MapView.class);
    target.toggleButton = Utils.findRequiredViewAsType(
        source, R.id.toggleButton, "field 'toggleButton'", ToggleButton.class);
    target.extraDemandText = Utils.findRequiredViewAsType(source, R.id.extra_demand_text, 
        "field 'extraDemandText'", TextView.class);
    target.remarkText = Utils.findRequiredViewAsType(
        source, R.id.remark_text, "field 'remarkText'", TextView.class);
    target.good_message_text = Utils.findRequiredViewAsType(
        source, R.id.good_message_text, "field 'good_message_text'", TextView.class);
    target.estimatingPriceText = Utils.findRequiredViewAsType(
        source, R.id.estimating_price, "field 'estimatingPriceText'", TextView.class);
    target.appointment_text = Utils.findRequiredViewAsType(
        source, R.id.appointment_text, "field 'appointment_text'", TextView.class);
    target.cb_license = Utils.findRequiredViewAsType(
        source, R.id.cb_license, "field 'cb_license'", CheckBox.class);
    target.close_detail_text = Utils.findRequiredViewAsType(
        source, R.id.close_detail_text, "field 'close_detail_text'", TextView.class);
    target.close_detail_img = Utils.findRequiredViewAsType(
        source, R.id.close_detail_img, "field 'close_detail_img'", ImageView.class);
    target.parent_detail_ll = Utils.findRequiredViewAsType(source, R.id.parent_detail_ll, 
        "field 'parent_detail_ll'", LinearLayout.class);
    target.next_btn = Utils.findRequiredViewAsType(
        source, R.id.next_btn, "field 'next_btn'", Button.class);
    target.good_msg_rl = Utils.findRequiredViewAsType(
        source, R.id.good_msg_rl, "field 'good_msg_rl'", RelativeLayout.class);
    target.cost_breakdown_text = Utils.findRequiredViewAsType(source, R.id.cost_breakdown_text, 
        "field 'cost_breakdown_text'", TextView.class);
    target.close_detail_ll = Utils.findRequiredViewAsType(
        source, R.id.close_detail_ll, "field 'close_detail_ll'", LinearLayout.class);
    // This is the same left_img id that NoticeWebActivity uses as its back button. Here it is only
    // stored in leftImg, with no listener attached.
    target.leftImg = Utils.findRequiredViewAsType(
        source, R.id.left_img, "field 'leftImg'", ImageView.class);
  }

  /**
   * Empty because the constructor keeps no references in this object to drop.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
