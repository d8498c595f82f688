/*
 * A search input that shows a search icon on the left and, only while focused and non-empty, a
 * clear icon on the right. The view listens to its own focus and text changes to toggle the clear
 * icon. It treats a touch release over that icon as a tap that empties the text.
 */
package com.calsabex.client.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.calsabex.client.R;

/**
 * 带图标的搜索输入框
 */
public class SearchClearEditText extends AppCompatEditText
		implements View.OnFocusChangeListener, TextWatcher {

	/**
	 * 删除按钮的引用
	 */
	private Drawable mClearDrawable;
	private Drawable searchDrawable;
	/**
	 * 控件是否有焦点
	 */
	private boolean hasFoucs;

	public SearchClearEditText(Context context) {
		super(context);
		init();
	}

	public SearchClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SearchClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// 获取EditText的DrawableRight,右侧的清除图标
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources()
					.getDrawable(R.mipmap.icon_clear);
		}
		searchDrawable = getCompoundDrawables()[0];
		if (searchDrawable == null) {
			searchDrawable = getResources()
					.getDrawable(R.mipmap.cp_ic_search);
		}
		// The search icon takes the clear icon's intrinsic size, so both icons share one set of
		// bounds. setCompoundDrawables draws a drawable only within bounds already set on it.
		searchDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		setCompoundDrawables(searchDrawable, null,
				null, null);

		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
				mClearDrawable.getIntrinsicHeight());
		// 默认设置隐藏图标
		setClearIconVisible(false);
		// 设置焦点改变的监听
		setOnFocusChangeListener(this);
		// 设置输入框里面内容发生改变的监听
		addTextChangedListener(this);
	}

	/**
	 * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件 当我们按下的位置 在 EditText的宽度 -
	 * 图标到控件右边的间距 - 图标的宽度 和 EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向就不管了
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Hit test for the clear icon: x must lie between the width minus the total right padding
		// and the width minus the plain right padding. Example: width 600, padding 16, a 48 px
		// icon and no drawable padding give a total right padding of 64, so x in (536, 584) clears
		// the text. The event still reaches super afterwards.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (getCompoundDrawables()[2] != null) {

				boolean touchable = event.getX() > (getWidth()
						- getTotalPaddingRight())
						&& (event.getX() < ((getWidth() - getPaddingRight())));

				if (touchable) {
					this.setText("");
				}
			}
		}

		return super.onTouchEvent(event);
	}

	/**
	 * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.hasFoucs = hasFocus;
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	/**
	 * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
	 */
	private void setClearIconVisible(boolean visible) {
		if (visible){
			setCompoundDrawables(searchDrawable, null,
					mClearDrawable, null);
		}else{
			setCompoundDrawables(searchDrawable, null,
					null, null);
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Text set while unfocused leaves the icon alone; gaining focus rechecks the length.
		if (hasFoucs) {
			setClearIconVisible(s.length() > 0);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
