/*
 * Wires AttentionActivity to its inflated layout: each view field is looked up by id in the source
 * view and written straight into the activity, and five of those views get click listeners that
 * call the activity's onClick with the clicked view. The views are required, so a layout lacking
 * any of these ids fails here with an exception whose message carries the description string
 * passed alongside the id.
 */
package com.calsabex.client.ui.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsabex.client.R;

/**
 * 我的关注
 */
public class AttentionActivity_ViewBinding implements Unbinder {
    @UiThread
    public AttentionActivity_ViewBinding(final AttentionActivity target, View source) {
        // Reused for each clickable view, which is fetched as a plain View first so the same
        // reference can be cast into the field and also receive a listener.
        View view;
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.left_img, "field 'backImg' and method 'onClick'");
        target.backImg = Utils.castView(view, R.id.left_img, "field 'backImg'", ImageView.class);
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap on the back image does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
        target.rightText = Utils.castView(view, R.id.right_text, "field 'rightText'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.has_attention, "field 'has_attention' and method 'onClick'");
        target.has_attention = Utils.castView(view, R.id.has_attention, "field 'has_attention'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.recommend_tv, "field 'recommend_tv' and method 'onClick'");
        target.recommend_tv = Utils.castView(view, R.id.recommend_tv, "field 'recommend_tv'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.blacklist, "field 'blacklist' and method 'onClick'");
        target.blacklist = Utils.castView(view, R.id.blacklist, "field 'blacklist'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The three underline views are stored as plain View, so no cast is needed.
        target.recommend_line = Utils.findRequiredView(source, R.id.recommend_line, "field 'recommend_line'");
        target.blacklist_line = Utils.findRequiredView(source, R.id.blacklist_line, "field 'blacklist_line'");
        target.has_attention_line = Utils.findRequiredView(source, R.id.has_attention_line, "field 'has_attention_line'");
    }

    /**
     * Nothing is released here; the activity's fields and the listeners set above stay in place
     * after unbinding.
     */
    @Override
    public void unbind() {
    }
}
