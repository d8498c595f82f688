/*
 * Looks up title_name and activity_content in the source view and writes them into
 * ActivitDetailActivity's titleName and webView fields. A missing or mistyped view makes the
 * required lookup throw, and unbind releases nothing.
 */
package com.calsabex.client.ui.activity.other;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;

public class ActivitDetailActivity_ViewBinding implements Unbinder {

    @UiThread
    public ActivitDetailActivity_ViewBinding(ActivitDetailActivity target, View source) {
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.activity_content, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
    }
}
