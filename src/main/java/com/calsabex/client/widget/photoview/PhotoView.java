/*
 * Zoomable image whose drawn matrix is baseMatrix followed by suppMatrix. resetMatrix sets
 * baseMatrix to a centred fit whenever the drawable or the size changes, and clears suppMatrix.
 * The scale and gesture detectors edit only suppMatrix, and each edit then goes through
 * applyMatrix, which closes edge gaps and pushes the product to setImageMatrix. getScale reads
 * suppMatrix, so 1 means the fitted size. onTouchEvent feeds both detectors and tells the parent
 * whether it may take the drag.
 */
package com.calsabex.client.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放的图片：双指缩放、双击放大/还原、放大后拖动。单击和长按仍回调View的点击监听
 */
public class PhotoView extends AppCompatImageView {
    /**
     * Relative to the fitted size, this bounds pinching only; a double tap toggles between 2 and
     * 1.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Fits the picture in the view, centred; the user's zoom and drag go on top of it.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * Holds the user's zoom and pan: it only ever gets uniform postScale, postTranslate and reset,
     * which is what lets getScale read its X scale as the zoom.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused for every setImageMatrix call rather than allocated on each gesture step.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Shared buffer that getDisplayRect fills and returns; each call overwrites it.
     */
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];
    /**
     * Horizontal distance of the latest scroll step, previous X minus current X. It is positive
     * when the finger moves left and is reset to 0 on each down, so a new gesture starts with no
     * direction.
     */
    private float lastScrollX;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        super(context);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Calls super because this class's own setScaleType ignores every call; the image matrix
        // is used only in MATRIX mode.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Zoom stays between the fitted size and MAX_SCALE times it.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                // postScale multiplies the current scale, so the ratio target / scale lands
                // exactly on target: 3 / 2.5 = 1.2, about the pinch focus.
                suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                lastScrollX = 0;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                lastScrollX = distanceX;
                // During a pinch the two-finger movement is left to the scale detector;
                // lastScrollX is still recorded.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // Negated because the distances are the previous position minus the current one.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Below 2 it goes to 2. At 2 or above, including after a pinch to 3, it returns to
                // the fit: 2.5 is scaled by 0.4 to 1.
                float target = scale < DOUBLE_TAP_SCALE ? DOUBLE_TAP_SCALE : 1f;
                suppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only once the double-tap timeout has passed, so a double tap never also
                // clicks.
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a drawable the plain ImageView handling runs; getDisplayRect needs a drawable.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // The scale detector sees each event first, so isInProgress is current when onScroll
        // checks it.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // A zoomed picture keeps the drag from the pager around it unless it is dragged on past an edge.
        if (getParent() != null) {
            // At the fitted size, or when dragging toward an edge that is already shown, the
            // parent may intercept so the pager can turn the page.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f && !atHorizontalEdge());
        }
        // Returns true so this view keeps receiving the whole gesture.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private boolean atHorizontalEdge() {
        RectF rect = getDisplayRect();
        // The 1 px slack absorbs float rounding. It reports an edge when the left edge is shown
        // and the finger moves right, or the right edge is shown and the finger moves left.
        return (rect.left >= -1 && lastScrollX < 0) || (rect.right <= getWidth() + 1 && lastScrollX > 0);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture starts fitted, with any earlier zoom and pan cleared.
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    /**
     * The zoom is always done through the matrix.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
    }

    private void resetMatrix() {
        if (baseMatrix == null) {
            // Called from the super constructor before the fields exist.
            return;
        }
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF target = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER scales uniformly to fit and centres: a 2000x1000 image in a 1080x1920 view is
            // scaled by 0.54 to 1080x540 and offset 690 down.
            baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        }
        // Runs even when no fit was possible, so the cleared matrices are still applied.
        applyMatrix();
    }

    /**
     * Keeps the picture from leaving a gap at an edge, centring it on an axis where it is smaller
     * than the view, then draws it.
     */
    private void applyMatrix() {
        if (getDrawable() != null) {
            RectF rect = getDisplayRect();
            float dx = 0, dy = 0;
            int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            if (rect.width() <= viewWidth) {
                // Smaller than the view on this axis: the image is centred. For a view 1080 wide
                // and an image 540 wide at left 100, dx = 270 - 100 = 170.
                dx = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                // Larger than the view: a gap at the left is pulled shut; otherwise one at the
                // right is.
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            // The correction goes into suppMatrix, so it carries into later gestures.
            suppMatrix.postTranslate(dx, dy);
        }
        drawMatrix.set(baseMatrix);
        // base first, then supp, so zoom and pan work in view coordinates on top of the fit.
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(suppMatrix);
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(displayRect);
        return displayRect;
    }

    /**
     * 当前相对于适配大小的缩放倍数
     */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        // With only uniform scales and translations in suppMatrix, MSCALE_X is the zoom; for
        // example, 2 after a double tap from the fit.
        return matrixValues[Matrix.MSCALE_X];
    }
}
