/*
 * Assigns SearchAddrActivity's map, address-entry, city, contact, confirm-button, short-address,
 * house-number and linkman fields. Each is found by id under source and cast to its field's type.
 * Every lookup is required, so Butter Knife throws naming the field when a view is missing or
 * mistyped. unbind does nothing, so the references stay set.
 */
package com.calsabex.client.ui.activity.main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.calsabex.client.R;
import com.calsabex.client.widget.ClearEditText;

public class SearchAddrActivity_ViewBinding implements Unbinder {
    @UiThread
    public SearchAddrActivity_ViewBinding(SearchAddrActivity target, View source) {
        // The map field binds to the id map, not to an id named after the field.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);

        target.search_address = Utils.findRequiredViewAsType(source, R.id.search_address, "field 'search_address'", EditText.class);

        target.cityNameTv = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'cityNameTv'", TextView.class);
        target.contact_information = Utils.findRequiredViewAsType(source, R.id.contact_information, "field 'contact_information'", TextView.class);
        target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
        target.choose_short_addr = Utils.findRequiredViewAsType(source, R.id.choose_short_addr, "field 'choose_short_addr'", TextView.class);
        // Bound as the custom ClearEditText rather than a plain EditText, so the layout must use
        // that widget.
        target.house_number = Utils.findRequiredViewAsType(source, R.id.house_number, "field 'house_number'", ClearEditText.class);
        target.linkmanEt = Utils.findRequiredViewAsType(source, R.id.linkmanEt, "field 'linkmanEt'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
    }
}
