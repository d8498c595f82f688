/*
 * Finds the row's TextView by R.id.textView and stores it in
 * SubPoiItemAdapter.ViewHolder.mTextView, throwing with the field name if it is missing or
 * mistyped.
 */
package com.calsabex.client.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;

public class SubPoiItemAdapter$ViewHolder_ViewBinding implements Unbinder {
	@UiThread
	public SubPoiItemAdapter$ViewHolder_ViewBinding(SubPoiItemAdapter.ViewHolder target, View source) {
		target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
	}

	@Override
	public void unbind() {
	}
}
