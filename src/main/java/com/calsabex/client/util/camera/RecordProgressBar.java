/*
 * Round shutter button that tells a tap from a hold with a runnable posted for 500 ms. If the
 * finger lifts first, the touch counts as a short press; otherwise onLongPress fires and lifting
 * reports onLongPressUp. While held, vertical moves of more than 30 px report zoom steps. Callers
 * drive the green ring through setProgress, and it is drawn clockwise from the top as progress /
 * maxProgress of a full circle.
 */
package com.calsabex.client.util.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 拍摄按钮：轻点拍照，长按录像（外圈显示录制进度），长按时上下滑动缩放
 */
public class RecordProgressBar extends View {
    /**
     * How long a press must last before it counts as long.
     */
    private static final long LONG_PRESS_MS = 500;

    public interface ProgressTouchListener {
        void onFocus(float x, float y);

        void onZoom(boolean zoom);

        void onLongPress(RecordProgressBar bar);

        void onLongPressUp(RecordProgressBar bar);

        void onShortPress(RecordProgressBar bar);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private ProgressTouchListener listener;
    private int maxProgress = 100;
    private int progress;
    private boolean longPressed;
    private float lastY;
    /**
     * Runs only if the finger is still down after LONG_PRESS_MS; it sets the flag that decides how
     * lifting is reported.
     */
    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            if (listener != null) {
                listener.onLongPress(RecordProgressBar.this);
            }
        }
    };

    public RecordProgressBar(Context context) {
        this(context, null);
    }

    public RecordProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressTouchListener(ProgressTouchListener listener) {
        this.listener = listener;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Capped at maxProgress so the arc never passes a full circle; no lower bound is applied.
        this.progress = Math.min(progress, maxProgress);
        invalidate();
    }

    public void reset() {
        setProgress(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The smaller side is used so the button stays round in a non-square view.
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The ring is a twelfth of the diameter thick: size 240 gives stroke 20, a grey disc of
        // radius 120 and a white inner disc of radius 120 - 30 = 90.
        float stroke = size / 12f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawCircle(cx, cy, size / 2f, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, size / 2f - stroke * 1.5f, paint);
        if (progress > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(Color.parseColor("#FF00C853"));
            // Inset by half the stroke so the ring's outer edge meets the edge of the grey disc.
            arcRect.set(cx - size / 2f + stroke / 2, cy - size / 2f + stroke / 2,
                    cx + size / 2f - stroke / 2, cy + size / 2f - stroke / 2);
            // Starts at -90°, which is the top; progress 25 of 100 sweeps 90°.
            canvas.drawArc(arcRect, -90, 360f * progress / maxProgress, false, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Resets the flag for this gesture and schedules the long-press check.
                longPressed = false;
                lastY = event.getY();
                postDelayed(longPressRunnable, LONG_PRESS_MS);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Zoom reports only during a long press, and moving up means zoom in: lastY 400 to
                // 360 is 40 > 30, so onZoom(true) fires and 360 becomes the baseline.
                if (longPressed && listener != null && Math.abs(lastY - event.getY()) > 30) {
                    listener.onZoom(event.getY() < lastY);
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancelling the pending runnable stops a long press from firing after the finger
                // has already lifted.
                removeCallbacks(longPressRunnable);
                if (listener != null) {
                    if (longPressed) {
                        listener.onLongPressUp(this);
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        listener.onShortPress(this);
                    }
                }
                longPressed = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
