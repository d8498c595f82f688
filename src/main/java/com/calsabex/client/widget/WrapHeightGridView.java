/*
 * A GridView that measures its height to fit all rows instead of the height its parent offers.
 */
package com.calsabex.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class WrapHeightGridView extends GridView {

	public WrapHeightGridView(Context context) {
		this(context, null);
	}

	public WrapHeightGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WrapHeightGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because its top two
		// bits hold the mode. AT_MOST lets the grid take as much height as its rows need.
		int heightMeasure = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasure);
	}
}
