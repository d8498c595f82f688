package com.calsabex.client.ui.activity.other;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.calsabex.client.R;

public class ActivitDetailActivity_ViewBinding implements Unbinder {

    @UiThread
    public ActivitDetailActivity_ViewBinding(ActivitDetailActivity target, View source) {
        // Views are looked up in source by id and written straight into the activity's fields.
        // Those fields must therefore stay non-private.
        target.titleName = c_2.b(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.webView = c_2.b(source, R.id.activity_content, "field 'webView'", WebView.class);
    }

}
