/*
 * Extends Gallery so that each child is transformed by how far its centre lies from the gallery's
 * centre. effectsAmount turns that offset into a value from -1 to 1. getChildStaticTransformation
 * uses it for alpha, a rotation about the vertical axis and scale, and drawChild uses it to lower
 * colour saturation. The setters give the values reached at full distance; 1 for alpha, scale or
 * saturation, or 0 for rotation, turns that effect off.
 */
package com.calsabex.client.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 封面流：横向滑动的Gallery，中间一项正常显示，越往两边越小、越透明、越灰，并可绕竖轴转动
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {
    /**
     * 作用距离取此值时，按控件宽度自动计算
     */
    public static final int ACTION_DISTANCE_AUTO = Integer.MAX_VALUE;

    private float unselectedAlpha = 1.0f;
    private float unselectedSaturation = 1.0f;
    private float unselectedScale = 0.75f;
    private int maxRotation = 75;
    private float scaleDownGravity = 0.5f;
    private int actionDistance = ACTION_DISTANCE_AUTO;

    private final Camera transformationCamera = new Camera();
    private final ColorMatrix colorMatrix = new ColorMatrix();
    private final Paint saturationPaint = new Paint();

    public FancyCoverFlow(Context context) {
        super(context);
        init();
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Without this, the view group does not ask getChildStaticTransformation about each child.
        setStaticTransformationsEnabled(true);
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * 两边最远处的透明度，1为不透明
     */
    @Override
    public void setUnselectedAlpha(float unselectedAlpha) {
        // Gallery also uses this value itself, so it is passed on as well as kept for the
        // distance-based fade.
        super.setUnselectedAlpha(unselectedAlpha);
        this.unselectedAlpha = unselectedAlpha;
    }

    /**
     * 两边最远处的饱和度，0为黑白，1为原色
     */
    public void setUnselectedSaturation(float unselectedSaturation) {
        this.unselectedSaturation = unselectedSaturation;
    }

    /**
     * 两边最远处的缩放比例
     */
    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

    /**
     * 两边最远处绕竖轴转动的角度
     */
    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
    }

    /**
     * 缩小时的纵向基准点：0顶部，0.5中间，1底部
     */
    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    /**
     * 离中心多远时效果达到最大，单位像素
     */
    public void setActionDistance(int actionDistance) {
        this.actionDistance = actionDistance;
    }

    /**
     * From -1 (a full action distance to the right of centre) through 0 (centred) to 1 (to the
     * left).
     */
    private float effectsAmount(View child) {
        // Centre of the padded area in view coordinates; width 1000 with no padding gives 500.
        int coverFlowCenter = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
        int childCenter = child.getLeft() + child.getWidth() / 2;
        int distance = actionDistance == ACTION_DISTANCE_AUTO
                ? (getWidth() + child.getWidth()) / 2 : actionDistance;
        // A zero or negative distance turns every effect off instead of dividing by it.
        if (distance <= 0) {
            return 0;
        }
        float amount = (float) (coverFlowCenter - childCenter) / distance;
        return Math.max(-1f, Math.min(1f, amount));
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        float amount = effectsAmount(child);
        float absAmount = Math.abs(amount);
        // Cleared so that only what is set below applies.
        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        if (unselectedAlpha != 1) {
            // A linear fade: unselectedAlpha 0.4 at amount 0.5 gives 1 - 0.6*0.5 = 0.7.
            t.setAlpha(1 - (1 - unselectedAlpha) * absAmount);
        }

        int width = child.getWidth();
        int height = child.getHeight();
        Matrix matrix = t.getMatrix();
        if (maxRotation != 0) {
            transformationCamera.save();
            // A child left of centre has a positive amount and turns by a negative angle; at full
            // distance the angle reaches plus or minus maxRotation.
            transformationCamera.rotateY(-maxRotation * amount);
            transformationCamera.getMatrix(matrix);
            transformationCamera.restore();
            // Camera rotates about the origin, so the translations around it move the pivot to the
            // child's centre.
            matrix.preTranslate(-width / 2f, -height / 2f);
            matrix.postTranslate(width / 2f, height / 2f);
        }
        if (unselectedScale != 1) {
            float scale = 1 - (1 - unselectedScale) * absAmount;
            // Scales about the horizontal centre and the scaleDownGravity point of the height;
            // with 0.75 this gives 0.75 at amount 1 and 0.875 at amount 0.5.
            matrix.postScale(scale, scale, width / 2f, height * scaleDownGravity);
        }
        return true;
    }

    /**
     * Greys a child out by its distance from centre.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (unselectedSaturation == 1) {
            // Skips the offscreen layer when no greying is wanted.
            return super.drawChild(canvas, child, drawingTime);
        }
        // Saturation 1 keeps full colour; unselectedSaturation 0 at amount 0.5 gives 0.5.
        colorMatrix.setSaturation(1 - (1 - unselectedSaturation) * Math.abs(effectsAmount(child)));
        saturationPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        // The child is drawn into a layer bounded by its frame, so the paint's colour filter
        // applies to all of it when the layer is restored.
        int save = canvas.saveLayer(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), saturationPaint);
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(save);
        return result;
    }
}
