/*
 * Binds RedPacketActivity's title and open-button fields, and sends clicks on both the open button
 * and the back image to onViewClicked.
 */
package com.calsabex.client.ui.activity.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsabex.client.R;

public class RedPacketActivity_ViewBinding implements Unbinder {
    @UiThread
    public RedPacketActivity_ViewBinding(final RedPacketActivity target, View source) {
        target.mTitleName =Utils.findRequiredViewAsType(source, R.id.title_name,"field 'mTitleName'",TextView.class);
        // The open-button view is looked up once, stored in the ImageView field after a checked
        // cast, and given the click listener.
        View view = Utils.findRequiredView(source, R.id.open_red_packet, "field 'mOpenRedPacket' and method 'onViewClicked'");
        target.mOpenRedPacket = Utils.castView(view, R.id.open_red_packet, "field 'mOpenRedPacket'",ImageView.class);
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap starts the share
        // screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back image is bound only for its click; no field holds it.
        View leftImg = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClicked'");
        leftImg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
