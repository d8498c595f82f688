/*
 * Measures a TextView's full line height from its font metrics (bottom minus top, rounded up, e.g.
 * 41.3 to 42), so an inline emoji image fits the line.
 */
package com.calsabex.client.util.keyboard.utils;

import android.graphics.Paint;
import android.widget.TextView;

public class EmojiTextUtils {
    /**
     * 文字行高（像素），表情图按此大小显示
     */
    public static int getTextSize(TextView textView) {
        Paint.FontMetrics fm = textView.getPaint().getFontMetrics();
        return (int) Math.ceil(fm.bottom - fm.top);
    }
}
