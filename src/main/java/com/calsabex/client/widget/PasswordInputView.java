/*
 * Draws a number-only EditText capped at six characters in place of its text: a white rounded box
 * split into six cells, with a black dot in each cell that holds a digit. The cursor, long press
 * and background are turned off, and the selection is pinned to the end, so the dots always match
 * the text length.
 */
package com.calsabex.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 6位支付密码输入框：画成6个格子，每输入一位在格子里画一个圆点，不显示明文
 */
public class PasswordInputView extends AppCompatEditText {
    private static final int PASSWORD_LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float density;

    public PasswordInputView(Context context) {
        super(context);
        init();
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        density = getResources().getDisplayMetrics().density;
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The cap of six keeps the dot loop in onDraw inside the last cell.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(0xFFCCCCCC);
        dotPaint.setColor(Color.BLACK);
    }

    /**
     * Keeps the cursor after the last digit, so digits are only added or removed at the end.
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            setSelection(getText().length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its edge, so the box is inset by half the stroke width to keep
        // the whole border inside the view.
        float half = borderPaint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawColor(Color.WHITE);
        canvas.drawRoundRect(rect, 4 * density, 4 * density, borderPaint);
        float cellWidth = (float) getWidth() / PASSWORD_LENGTH;
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            // Five dividers, at 1/6 through 5/6 of the width.
            canvas.drawLine(cellWidth * i, 0, cellWidth * i, getHeight(), borderPaint);
        }
        int length = getText() == null ? 0 : getText().length();
        // Dot radius is an eighth of the smaller of cell width and height: a 600x100px view has
        // 100px cells and 12.5px dots.
        float radius = Math.min(cellWidth, getHeight()) / 8;
        for (int i = 0; i < length; i++) {
            canvas.drawCircle(cellWidth * i + cellWidth / 2, getHeight() / 2f, radius, dotPaint);
        }
    }
}
