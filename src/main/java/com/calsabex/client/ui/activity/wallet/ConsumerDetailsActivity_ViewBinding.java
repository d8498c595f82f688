/*
 * Connects a ConsumerDetailsActivity to its layout. The title, amount and list views are looked up
 * by id and cast into the target's fields, and a missing view fails with the quoted field name.
 * The left_img view gets a debounced click listener that calls onViewClicked.
 */
package com.calsabex.client.ui.activity.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsabex.client.R;

public class ConsumerDetailsActivity_ViewBinding implements Unbinder {
  @UiThread
  public ConsumerDetailsActivity_ViewBinding(final ConsumerDetailsActivity target, View source) {

    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
    target.mAmountText = Utils.findRequiredViewAsType(source, R.id.amount_text, "field 'mAmountText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // Only the click listener is attached here; the view itself is not stored on the target.
    View leftImg = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClicked'");
    leftImg.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The constructor keeps no references, so there is nothing to release.
  }
}
