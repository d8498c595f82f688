/*
 * Looks up the title and web views by id and assigns them to the activity's fields, failing with a
 * message that names the field if an id is missing. It also wires the back image to onViewClicked
 * through a debouncing listener.
 */
package com.calsabex.client.ui.activity.other;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsabex.client.R;

public class MessageDetailsActivity_ViewBinding implements Unbinder {

    @UiThread
    public MessageDetailsActivity_ViewBinding(final MessageDetailsActivity target, View source) {
        target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
        target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
        Utils.findRequiredView(source, R.id.left_img, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    /**
     * Releases nothing, so the activity keeps its view references and listener after unbind.
     */
    @Override
    public void unbind() {
    }
}
