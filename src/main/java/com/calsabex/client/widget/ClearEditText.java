/*
 * Adds a clear icon to an editable text field. The icon is the right compound drawable, or a
 * platform icon sized to the line height. It shows only while the field has focus and holds text,
 * and a tap released over it empties the field. The view listens to its own focus and text
 * changes, so both paths update the icon through setClearIconVisible.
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
import androidx.core.content.ContextCompat;

/**
 * 带清除图标的输入框：有焦点且有内容时右边显示清除图标，点一下清空
 */
public class ClearEditText extends AppCompatEditText
        implements View.OnFocusChangeListener, TextWatcher {

    /**
     * 删除按钮的引用
     */
    private Drawable mClearDrawable;
    /**
     * 控件是否有焦点
     */
    private boolean hasFoucs;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor calls this after super, so a right drawable set in XML attributes is
     * already in place when it is read here.
     */
    private void init() {
        // 获取EditText的DrawableRight,没有设置就用系统的清除图标
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
            // The platform icon is large, so it is sized to the line height.
            int size = getLineHeight();
            mClearDrawable.setBounds(0, 0, size, size);
        } else {
            // setCompoundDrawables uses the drawable's own bounds, so the bounds must be set
            // before the icon is first shown.
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        }
        // 默认设置隐藏图标
        setClearIconVisible(false);
        // The view is its own focus listener; a listener set on it later replaces this one.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * A tap that ends over the right icon clears the text.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable. It is non-null only while the icon is shown, so taps are
        // ignored while it is hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit strip runs from the text's right edge to the right padding, because
            // getTotalPaddingRight includes the icon. Example: width 400, total right padding 80
            // and padding 10 accept x between 320 and 390.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                setText("");
            }
        }
        // The event still reaches the base class, so normal cursor and focus handling happen even
        // after a clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            // Gaining focus shows the icon only if text is already present.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，左、上、下的图标保持不变
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Indices 0 to 3 are left, top, right and bottom; the other three are passed back
        // unchanged.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text changes made while the field is unfocused leave the icon hidden.
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
