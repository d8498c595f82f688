package com.calsabex.client.ui.activity.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.calsabex.client.R;

public class AdvertisementActivity_ViewBinding implements Unbinder {

    @UiThread
    public AdvertisementActivity_ViewBinding(AdvertisementActivity target, View source) {
        View view;
        // The image and the skip text both send clicks to onViewClicked, which switches on the
        // view id. The ids used here must match its cases, and the target fields must stay
        // non-private.
        view = c_2.a(source, R.id.mImageView, "field 'mImageView' and method 'onViewClicked'");
        target.mImageView = c_2.a(view, R.id.mImageView, "field 'mImageView'", ImageView.class);
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });
        view = c_2.a(source, R.id.count_down, "field 'mCountDown' and method 'onViewClicked'");
        target.mCountDown = c_2.a(view, R.id.count_down, "field 'mCountDown'", TextView.class);
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });
    }

}
