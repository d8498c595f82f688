/*
 * Keeps a number typed into an edit box inside a range. setRegion stores the bounds. initWatcher
 * attaches one TextWatcher that, after each edit, parses the text as a double and replaces it with
 * max or min when it falls outside. The bounds are read on every edit, so setRegion may be called
 * before or after initWatcher. Nothing is checked until initWatcher or applyRange has run.
 */
package com.calsabex.client.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 只能输入一个区间内数字的输入框：超出上限改为上限，低于下限改为下限
 */
public class RegionNumberEditText extends AppCompatEditText {
    /**
     * Without setRegion the range is 0 to Integer.MAX_VALUE, so a typed "-5" is turned into "0".
     */
    private int max = Integer.MAX_VALUE;
    private int min = 0;
    private TextWatcher regionWatcher;

    public RegionNumberEditText(Context context) {
        super(context);
    }

    public RegionNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegionNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置区间，先上限后下限
     */
    public void setRegion(int max, int min) {
        // Nothing here orders the two bounds; the watcher tests max before min.
        this.max = max;
        this.min = min;
    }

    /**
     * Same as setRegion.
     */
    public void setRange(int max, int min) {
        setRegion(max, min);
    }

    /**
     * 开始检查输入；多次调用只加一个监听
     */
    public void initWatcher() {
        if (regionWatcher != null) {
            return;
        }
        regionWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box, or a lone sign or point being typed, is left alone.
                String text = s.toString().trim();
                if (TextUtils.isEmpty(text) || ".".equals(text) || "-".equals(text)) {
                    return;
                }
                double value;
                try {
                    // Parsing as a double lets decimals be compared with the int bounds: with max
                    // 10, "12.5" becomes "10". Text such as "1-" fails to parse and is left as
                    // typed.
                    value = Double.parseDouble(text);
                } catch (NumberFormatException e) {
                    return;
                }
                if (value > max) {
                    // setText calls afterTextChanged again, but the new text equals the bound, so
                    // that second pass changes nothing and the recursion stops.
                    setText(String.valueOf(max));
                    // Moves the cursor after the replaced number so typing carries on at its end.
                    setSelection(length());
                } else if (value < min) {
                    setText(String.valueOf(min));
                    setSelection(length());
                }
            }
        };
        addTextChangedListener(regionWatcher);
    }

    /**
     * Same as initWatcher.
     */
    public void applyRange() {
        initWatcher();
    }
}
