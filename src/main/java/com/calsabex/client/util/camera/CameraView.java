/*
 * Transparent overlay above the preview that draws a green focus square and turns touches into
 * zoom requests. Two fingers report the pinch direction through onZoom each time the finger
 * distance changes by more than 20 px. One finger reports its vertical drag from the touch-down
 * point, as a fraction of view height, through onTouch. The focus square hides itself one second
 * after it is set.
 */
package com.calsabex.client.util.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 盖在预览上的一层：显示对焦框；双指张合缩放，单指上下滑动按比例缩放
 */
public class CameraView extends View {

    public interface ViewTouchListener {
        /**
         * @param ratio      上滑距离占视图高度的比例
         * @param downPointX 按下时的x坐标
         */
        void onTouch(float ratio, float downPointX);

        /**
         * True when the fingers spread apart, false when they pinch together.
         */
        void onZoom(boolean zoom);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewTouchListener listener;
    private PointF focusPoint;
    private float downX;
    private float downY;
    private float lastSpan;
    /**
     * Posted with a delay to clear the square; setFoucsPoint and release share this instance so a
     * pending hide can be cancelled.
     */
    private final Runnable hideFocus = new Runnable() {
        @Override
        public void run() {
            focusPoint = null;
            invalidate();
        }
    };

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.parseColor("#FF00C853"));
    }

    public void setOnViewTouchListener(ViewTouchListener listener) {
        this.listener = listener;
    }

    /**
     * 在该点显示对焦框，1秒后消失
     */
    public void setFoucsPoint(PointF point) {
        focusPoint = point;
        invalidate();
        // Cancelling the earlier pending hide restarts the one-second timer, so quick repeated
        // taps keep the square up until one second after the last tap.
        removeCallbacks(hideFocus);
        postDelayed(hideFocus, 1000);
    }

    /**
     * 界面销毁时调用：取消待执行的隐藏对焦框，不再回调触摸
     */
    public void release() {
        removeCallbacks(hideFocus);
        listener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (focusPoint != null) {
            // A half side of 60 px gives a 120 px square centred on the point, drawn with the 3 px
            // stroke.
            float half = 60;
            canvas.drawRect(focusPoint.x - half, focusPoint.y - half, focusPoint.x + half, focusPoint.y + half, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Returning true on down is required to receive the move events that follow.
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Records the finger distance when a second finger lands, as the baseline for
                // pinch steps.
                lastSpan = span(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // With no listener set, the event is still consumed.
                if (listener == null) {
                    return true;
                }
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    // 20 px threshold: if the span grows from 200 to 225, onZoom(true) fires and
                    // 225 becomes the new baseline; changes of 20 px or less are ignored.
                    if (Math.abs(span - lastSpan) > 20) {
                        listener.onZoom(span > lastSpan);
                        lastSpan = span;
                    }
                } else if (getHeight() > 0) {
                    // An upward drag gives a positive ratio: down at y = 800, now at y = 500,
                    // height 1500 gives 0.2; a downward drag gives a negative value.
                    listener.onTouch((downY - event.getY()) / getHeight(), downX);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Euclidean distance between the first two pointers; the event must carry at least two
     * pointers.
     */
    private static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
