/*
 * Draws a vertical wheel of strings with the selected one in the middle row and two rows above and
 * below, each fading and shrinking with distance. A drag adds to moveLen, and whenever moveLen
 * passes half a row, shiftRows moves currentSelected and takes a row off moveLen, so the drawing
 * stays continuous. On release, settle animates moveLen back to zero and then reports the selected
 * text. With loop on, indices wrap around the list; otherwise a drag stops at either end.
 */
package com.calsabex.client.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：中间一行是选中项，上下拖动切换，松手对齐后回调选中的文字
 */
public class DatePickerView extends View {
    /**
     * 上下各显示的行数
     */
    private static final int SIDE_ROWS = 2;

    private final List<String> dataList = new ArrayList<>();
    /**
     * The dataList index drawn in the middle row.
     */
    private int currentSelected;
    private boolean loop = true;
    private boolean canScroll = true;
    private OnSelectListener selectListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Y of the previous touch event, so each move adds only the distance since then.
     */
    private float lastDownY;
    /**
     * 手指拖动的距离，向下为正
     */
    private float moveLen;
    /**
     * Kept so that a new touch can cancel a settle in progress.
     */
    private ValueAnimator settleAnimator;

    public DatePickerView(Context context) {
        super(context);
        init();
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * 替换数据，原选中序号超出范围时选第一项
     */
    public void setData(List<String> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        // The old index is kept while it is still valid; an empty list also resets it to 0.
        if (currentSelected >= dataList.size()) {
            currentSelected = 0;
        }
        // Drops any drag offset so the new data draws aligned.
        moveLen = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        // Out-of-range values are ignored, including the -1 returned for a missing text.
        if (selected >= 0 && selected < dataList.size()) {
            currentSelected = selected;
            moveLen = 0;
            invalidate();
        }
    }

    /**
     * 按文字选中；没有这一项时不变
     */
    public void setSelected(String text) {
        setSelected(dataList.indexOf(text));
    }

    public void setIsLoop(boolean loop) {
        this.loop = loop;
        invalidate();
    }

    public void setCanScroll(boolean canScroll) {
        // When false, onTouchEvent returns false and the wheel ignores drags.
        this.canScroll = canScroll;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a height from the layout, five rows of 40dp.
        float density = getResources().getDisplayMetrics().density;
        // At density 2 the wanted height is 400 px; resolveSize lets an exact or smaller limit
        // from the spec win.
        int height = resolveSize((int) (40 * density * (SIDE_ROWS * 2 + 1)), heightMeasureSpec);
        int width = resolveSize((int) (60 * density), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float rowHeight() {
        // Each row is one fifth of the height; 200dp at density 2 gives 80 px rows.
        return getHeight() / (float) (SIDE_ROWS * 2 + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = dataList.size();
        if (size == 0) {
            return;
        }
        float rowHeight = rowHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // One extra row is drawn on each side, so a row sliding in during a drag appears before it
        // reaches the visible edge.
        for (int offset = -SIDE_ROWS - 1; offset <= SIDE_ROWS + 1; offset++) {
            int index = currentSelected + offset;
            if (loop) {
                // The double modulo maps negatives into range; index -1 with 10 items gives 9.
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            // The nearer a row is to the middle, the larger and darker it is drawn.
            float y = centerY + offset * rowHeight + moveLen;
            // distance is 0 in the middle and 1 at three rows out. A row one row away gets 1/3, a
            // text size of about 0.48 of a row and an alpha of 190.
            float distance = Math.min(1f, Math.abs(y - centerY) / (rowHeight * (SIDE_ROWS + 1)));
            float scale = 1f - distance;
            paint.setTextSize(rowHeight * (0.35f + 0.2f * scale));
            // This colour has zero alpha, so setAlpha must follow it.
            paint.setColor(0x333333);
            paint.setAlpha((int) (60 + 195 * scale));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Centres the glyphs vertically on y: ascent is negative, so the baseline moves down
            // by half the text height.
            float baseline = y - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(dataList.get(index), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll || dataList.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                }
                lastDownY = event.getY();
                // Stops a scrolling parent from taking over the gesture while the wheel is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // moveLen accumulates each event's delta; a positive value moves the content down.
                moveLen += event.getY() - lastDownY;
                lastDownY = event.getY();
                shiftRows();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
        }
        return true;
    }

    /**
     * Turns whole rows of drag into a new selection; at the ends of a non-looping list the drag
     * is held back.
     */
    private void shiftRows() {
        float rowHeight = rowHeight();
        int size = dataList.size();
        // Dragging down past half a row brings the previous item to the middle. With 80 px rows, a
        // moveLen of 50 selects the item above and leaves -30.
        while (moveLen > rowHeight / 2) {
            if (!loop && currentSelected == 0) {
                // At the first item moveLen is capped at half a row, so the list cannot be pulled
                // further.
                moveLen = rowHeight / 2;
                break;
            }
            currentSelected = (currentSelected - 1 + size) % size;
            moveLen -= rowHeight;
        }
        while (moveLen < -rowHeight / 2) {
            if (!loop && currentSelected == size - 1) {
                moveLen = -rowHeight / 2;
                break;
            }
            currentSelected = (currentSelected + 1) % size;
            moveLen += rowHeight;
        }
    }

    /**
     * 松手后滚回对齐，再回调
     */
    private void settle() {
        settleAnimator = ValueAnimator.ofFloat(moveLen, 0);
        settleAnimator.setDuration(150);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveLen = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // Canceling also ends the animation, so this flag stops that end from selecting.
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    moveLen = 0;
                    // The listener fires only after the wheel has come to rest, once per completed
                    // settle.
                    performSelect();
                }
            }
        });
        settleAnimator.start();
    }

    private void performSelect() {
        // Skipped when no listener is set or the list is empty.
        if (selectListener != null && currentSelected < dataList.size()) {
            selectListener.onSelect(dataList.get(currentSelected));
        }
    }

    public interface OnSelectListener {
        void onSelect(String text);
    }
}
