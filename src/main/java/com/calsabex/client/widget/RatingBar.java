/*
 * Draws five star outlines in grey and fills the chosen ones in orange, with a fractional value
 * filling only the left share of a star. The value lives in star, clamped to 0..5 by setStar; a
 * touch turns its x position into a whole number of stars and calls the listener only when the
 * value changes, while setStar on its own never calls it.
 */
package com.calsabex.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五角星评分条：点或滑动选择星数，选中的星为橙色
 */
public class RatingBar extends View {
    private static final int STAR_COUNT = 5;

    /**
     * Current rating from 0 to 5; it can hold a fraction only when set through setStar.
     */
    private float star;
    private OnRatingChangeListener ratingChangeListener;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public RatingBar(Context context) {
        super(context);
        init();
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        fillPaint.setColor(0xFFFFA200);
        emptyPaint.setColor(0xFFDDDDDD);
    }

    /**
     * 设置星数；不回调监听
     */
    public void setStar(float star) {
        // Clamped so onDraw never fills more than five stars or a negative share: 7 becomes 5 and
        // -1 becomes 0.
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.ratingChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a size from the layout, five 24dp stars with 8dp gaps.
        float density = getResources().getDisplayMetrics().density;
        // The default works out to 24*5 + 8*4 = 152dp by 24dp, at density 2 that is 304x48px;
        // resolveSize gives way to an exact or smaller at-most size.
        int width = resolveSize((int) ((24 * STAR_COUNT + 8 * (STAR_COUNT - 1)) * density), widthMeasureSpec);
        int height = resolveSize((int) (24 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
        float cellHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // A star takes at most 80% of its cell width, leaving a gap, and no more than the cell
        // height.
        float radius = Math.min(cellWidth * 0.8f, cellHeight) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + cellWidth * i + cellWidth / 2;
            float cy = getPaddingTop() + cellHeight / 2;
            buildStar(cx, cy, radius);
            canvas.drawPath(starPath, emptyPaint);
            // A part star is filled up to its share of the width.
            float fill = Math.min(1, star - i);
            // At star 3.5, star index 3 has fill 0.5; stars past the value get zero or less and
            // stay grey.
            if (fill > 0) {
                int save = canvas.save();
                // Clips to the filled left share of the star's bounding square, so the orange path
                // shows only there.
                canvas.clipRect(cx - radius, cy - radius, cx - radius + 2 * radius * fill, cy + radius);
                canvas.drawPath(starPath, fillPaint);
                canvas.restoreToCount(save);
            }
        }
    }

    private void buildStar(float cx, float cy, float radius) {
        starPath.reset();
        float inner = radius * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten points at 36-degree steps, starting straight up at -90 degrees; even points lie
            // on the outer radius, odd ones on the inner at 40%.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? radius : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    /**
     * The touched star and all before it are chosen; left of the first star chooses none.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
            // ceil maps a touch anywhere in a cell to that star: with 100px cells and no padding,
            // x=150 gives 2 and x=0 gives 0.
            int touched = (int) Math.ceil((event.getX() - getPaddingLeft()) / cellWidth);
            // Touches in the padding or past the last star give 0 or 5.
            touched = Math.max(0, Math.min(STAR_COUNT, touched));
            // Compared with the float value, so a fractional rating from setStar always differs
            // from a touch and is replaced.
            if (touched != star) {
                setStar(touched);
                if (ratingChangeListener != null) {
                    ratingChangeListener.onRatingChange(touched);
                }
            }
            if (action == MotionEvent.ACTION_UP) {
                // Calling performClick on release keeps click listeners and accessibility clicks
                // working.
                performClick();
            }
        }
        // Returns true for every event while enabled, so this view keeps the whole gesture.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
