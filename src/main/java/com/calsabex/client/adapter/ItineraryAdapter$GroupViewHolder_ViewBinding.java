/*
 * Sets ItineraryAdapter.GroupViewHolder's mTimeText from the view with id time_text, the one
 * binding here whose field name differs from its id. A missing or mistyped view throws an
 * exception naming mTimeText.
 */
package com.calsabex.client.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsabex.client.R;

public class ItineraryAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public ItineraryAdapter$GroupViewHolder_ViewBinding(ItineraryAdapter.GroupViewHolder target,
      View source) {
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'mTimeText'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
