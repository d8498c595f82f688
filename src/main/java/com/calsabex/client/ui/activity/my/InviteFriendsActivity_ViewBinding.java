/*
 * Looks up InviteFriendsActivity's views by id in the given root view and assigns them straight
 * into the activity's fields. Those fields therefore must not be private.
 * Utils.findRequiredViewAsType throws if an id is missing or its view has the wrong type, and the
 * quoted field name goes into that error message.
 */
package com.calsabex.client.ui.activity.my;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;

public class InviteFriendsActivity_ViewBinding implements Unbinder {

    @UiThread
    public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target, View source) {
        target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.mRootLayout, "field 'mRootLayout'", RelativeLayout.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", LinearLayout.class);
        target.mMaskimgView = Utils.findRequiredView(source, R.id.maskimg_view, "field 'mMaskimgView'");
    }

    /**
     * Empty, so the activity keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
