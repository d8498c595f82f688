/*
 * Looks up the five row views of an address search result by id and stores them in
 * SearchAddrAdapter.ViewHolder; findRequiredViewAsType throws when a view is absent or of another
 * type, naming the field in the message.
 */
package com.calsabex.client.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;

public class SearchAddrAdapter$ViewHolder_ViewBinding implements Unbinder {
	@UiThread
	public SearchAddrAdapter$ViewHolder_ViewBinding(SearchAddrAdapter.ViewHolder target, View source) {
		target.poi_field_id = Utils.findRequiredViewAsType(source, R.id.poi_field_id, "field 'poi_field_id'", TextView.class);
		target.poi_value_id = Utils.findRequiredViewAsType(source, R.id.poi_value_id, "field 'poi_value_id'", TextView.class);
		target.current_img = Utils.findRequiredViewAsType(source, R.id.current_img, "field 'current_img'", ImageView.class);
		target.modify_img = Utils.findRequiredViewAsType(source, R.id.modify_img, "field 'modify_img'", ImageView.class);
		target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", GridView.class);
	}

	/**
	 * Nothing is released, so the holder keeps its view references.
	 */
	@Override
	public void unbind() {
	}
}
