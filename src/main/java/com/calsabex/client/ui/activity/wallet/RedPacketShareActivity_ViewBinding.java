/*
 * Wires a red packet share screen's views onto a RedPacketShareActivity: the constructor finds the
 * title text, amount text and container layout in the given root view and stores them in the
 * target's fields. It then gives the back image and four share texts a click listener each, and
 * all five forward to the target's single onViewClicked, which must tell the sources apart by the
 * view it receives. Each lookup throws if its id is missing from the layout, naming the field or
 * method in the message.
 */
package com.calsabex.client.ui.activity.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsabex.client.R;

public class RedPacketShareActivity_ViewBinding implements Unbinder {
  @UiThread
  public RedPacketShareActivity_ViewBinding(final RedPacketShareActivity target, View source) {
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
    target.amount_tv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amount_tv'", TextView.class);
    target.red_packet_ly = Utils.findRequiredViewAsType(source, R.id.red_packet_ly, "field 'red_packet_ly'", LinearLayout.class);

    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    Utils.findRequiredView(source, R.id.left_img, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.wechat_text, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.friend_text, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.qq_text, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.qzone_text, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Does nothing, so the target keeps its bound views and listeners after unbinding.
   */
  @Override
  public void unbind() {
  }
}
