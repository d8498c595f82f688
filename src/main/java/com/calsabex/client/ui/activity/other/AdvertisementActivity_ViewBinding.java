/*
 * Binds AdvertisementActivity's picture and countdown views by id and routes clicks on both to its
 * single onViewClicked method, which tells them apart by view id. A missing view makes the
 * required lookup throw, and unbind releases nothing.
 */
package com.calsabex.client.ui.activity.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsabex.client.R;

public class AdvertisementActivity_ViewBinding implements Unbinder {

    @UiThread
    public AdvertisementActivity_ViewBinding(AdvertisementActivity target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.mImageView, "field 'mImageView' and method 'onViewClicked'");
        target.mImageView = Utils.castView(view, R.id.mImageView, "field 'mImageView'", ImageView.class);
        // The debouncing listener ignores a click that follows another too closely, so one quick
        // double tap cannot open the web page or skip twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.count_down, "field 'mCountDown' and method 'onViewClicked'");
        target.mCountDown = Utils.castView(view, R.id.count_down, "field 'mCountDown'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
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
