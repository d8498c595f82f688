/*
 * Wires the views of MainActivity's layout into the activity's fields. The constructor looks up
 * each id under the source view and assigns the result straight to a field of target, so none of
 * those fields can be private. Every lookup is required, so a missing id or a view of the wrong
 * class fails the whole binding at once instead of leaving a null field. The binding keeps no
 * reference of its own, which is why unbind has nothing to clear.
 */
package com.calsabex.client.ui.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;
import com.calsabex.client.widget.MarqueeTextView;

/**
 * Implements Unbinder so the caller gets an object to call unbind on after binding.
 */
public class MainActivity_ViewBinding implements Unbinder {

  /**
   * Reads the view tree, so it must run on the UI thread. Each findRequiredViewAsType call finds
   * the view by id and casts it to the given class. On failure it throws an exception whose
   * message uses the quoted field description, and the lookups after that one never run.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    target.mRadioGroup = Utils.findRequiredViewAsType(
        source, R.id.top_rg, "field 'mRadioGroup'", RadioGroup.class);
    target.noticeImg = Utils.findRequiredViewAsType(
        source, R.id.notice_img, "field 'noticeImg'", ImageView.class);
    target.noticeRl = Utils.findRequiredViewAsType(
        source, R.id.notice_rl, "field 'noticeRl'", LinearLayout.class);
    target.index_activity = Utils.findRequiredViewAsType(
        source, R.id.index_activity, "field 'index_activity'", RelativeLayout.class);
    target.left_img = Utils.findRequiredViewAsType(
        source, R.id.left_img, "field 'left_img'", ImageView.class);
    target.right_img = Utils.findRequiredViewAsType(
        source, R.id.right_img, "field 'right_img'", ImageView.class);
    target.close_img = Utils.findRequiredViewAsType(
        source, R.id.close_img, "field 'close_img'", ImageView.class);
    // Cast to the app's own MarqueeTextView, so the layout must declare that widget class under
    // this id, not a plain TextView.
    target.system_notice_content = Utils.findRequiredViewAsType(
        source, R.id.system_notice_content, "field 'system_notice_content'", MarqueeTextView.class);
    target.system_notice_rl = Utils.findRequiredViewAsType(source, R.id.system_notice_rl, 
        "field 'system_notice_rl'", RelativeLayout.class);
    target.unFinishOrderImg = Utils.findRequiredViewAsType(
        source, R.id.unFinishOrderImg, "field 'unFinishOrderImg'", ImageView.class);
    // No type check here, so maskimgView is a plain View and the layout may use any view class for
    // this id.
    target.maskimgView = Utils.findRequiredView(
        source, R.id.maskimg_view, "field 'maskimgView'");
    target.signInImg = Utils.findRequiredViewAsType(
        source, R.id.sign_in_img, "field 'signInImg'", ImageView.class);
    target.buoy_parent_ll = Utils.findRequiredViewAsType(source, R.id.buoy_parent_ll, 
        "field 'buoy_parent_ll'", LinearLayout.class);
    target.drawer_arrow = Utils.findRequiredViewAsType(
        source, R.id.drawer_arrow, "field 'drawer_arrow'", ImageView.class);
    target.buy_parent_status_Rl = Utils.findRequiredViewAsType(source, R.id.buy_parent_status_Rl, 
        "field 'buy_parent_status_Rl'", RelativeLayout.class);
    target.status_image = Utils.findRequiredViewAsType(
        source, R.id.status_image, "field 'status_image'", ImageView.class);
    target.red_packet_img = Utils.findRequiredViewAsType(
        source, R.id.red_packet_img, "field 'red_packet_img'", ImageView.class);
    target.red_packet_close = Utils.findRequiredViewAsType(
        source, R.id.red_packet_close, "field 'red_packet_close'", ImageView.class);
    target.red_packet_rl = Utils.findRequiredViewAsType(
        source, R.id.red_packet_rl, "field 'red_packet_rl'", RelativeLayout.class);
    target.order_type_img = Utils.findRequiredViewAsType(
        source, R.id.order_type_img, "field 'order_type_img'", ImageView.class);
    target.order_status_name = Utils.findRequiredViewAsType(
        source, R.id.order_status_name, "field 'order_status_name'", TextView.class);
    target.pay_order_count_tv = Utils.findRequiredViewAsType(
        source, R.id.pay_order_count_tv, "field 'pay_order_count_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
