/*
 * Fills LoginActivity's view fields from the inflated layout by resource id. The activity reads
 * these fields in initView and its handlers without null checks, so this binding has to run first.
 */
package com.calsabex.client.ui.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;
import com.calsabex.client.widget.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {

    /**
     * Each lookup is required: Butterknife's findRequiredViewAsType throws when an id is missing
     * or the view has another type, and the quoted field name appears in that error. The popup's
     * views are not bound here; they are found in initCaptchaPopup.
     */
    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
        target.mLeftImg = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'mLeftImg'", ImageView.class);
        target.mTelphone = Utils.findRequiredViewAsType(source, R.id.telphone, "field 'mTelphone'", ClearEditText.class);
        target.mSaveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'mSaveBtn'", Button.class);
        target.tv_license = Utils.findRequiredViewAsType(source, R.id.tv_license, "field 'tv_license'", TextView.class);
        target.cb_license = Utils.findRequiredViewAsType(source, R.id.cb_license, "field 'cb_license'", CheckBox.class);
        target.city_text = Utils.findRequiredViewAsType(source, R.id.city_text, "field 'city_text'", TextView.class);
        target.mCityLl = Utils.findRequiredViewAsType(source, R.id.city_ll, "field 'mCityLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
