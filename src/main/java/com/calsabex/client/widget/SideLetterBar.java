/*
 * Vertical index bar that draws 28 labels in equal slices of its height and maps a touch's Y
 * position to a slice. While a finger is down or moving, entering a new slice stores it in choose,
 * notifies the listener, shows the label in the overlay and redraws with that label highlighted.
 * Lifting or cancelling clears the choice and hides the overlay. The listener and the overlay are
 * both optional.
 */
package com.calsabex.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 城市列表右侧的字母索引条：按住或滑过一个字母就回调它，并在浮层里显示
 */
public class SideLetterBar extends View {
    /**
     * An entry's index is its slice counted from the top; two word labels come before A to Z.
     */
    private static final String[] LETTERS = {"定位", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * -1 means no label is highlighted; it is reset on lift, so pressing the same label again
     * reports it again.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener letterChangedListener;
    private TextView overlay;

    public SideLetterBar(Context context) {
        super(context);
        init();
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideLetterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 显示当前字母的浮层，松手后隐藏
     */
    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.letterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float singleHeight = (float) getHeight() / LETTERS.length;
        // The text size is the smaller of 70% of a slice and 45% of the width: at 560 px high and
        // 40 px wide, a slice is 20, giving min(14, 18) = 14 px.
        paint.setTextSize(Math.min(singleHeight * 0.7f, getWidth() * 0.45f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? 0xFF037BFF : 0xFF666666);
            paint.setFakeBoldText(i == choose);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Ascent is negative and descent positive, so subtracting half their sum from the
            // slice centre centres the glyphs vertically.
            float baseline = singleHeight * i + singleHeight / 2 - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // At 560 px high, y = 100 gives 100 / 560 * 28 = 5, which is "D". The cast truncates
        // toward zero, so y = -10 (-0.5) still maps to slice 0.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Each letter is reported once as the finger enters it.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (letterChangedListener != null) {
                        letterChangedListener.onLetterChanged(LETTERS[index]);
                    }
                    if (overlay != null) {
                        overlay.setVisibility(VISIBLE);
                        overlay.setText(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (overlay != null) {
                    overlay.setVisibility(GONE);
                }
                invalidate();
                break;
        }
        // Consumes every event without calling super, so the bar receives the whole gesture and
        // ordinary touch listeners are never run.
        return true;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
