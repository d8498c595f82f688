/*
 * Bottom sheet dialog built entirely in code. init creates a rounded white card that holds a
 * hidden title and a scrollable item list, adds a separate cancel button, and pins the window to
 * the bottom at full width. setTitle and addItem write into views that init creates, so init must
 * run first. Each item takes its index from a running counter, and a divider goes before every
 * item except a first item with no title above it.
 */
package com.calsabex.client.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 底部弹出的选项菜单：标题、一组选项和取消按钮。先init，再setTitle、addItem，最后show
 */
public class ActionSheetDialog extends Dialog {
    private final Context context;
    /**
     * Cached for dp-to-pixel conversions.
     */
    private final float density;
    private LinearLayout itemLayout;
    private TextView titleText;
    /**
     * Index for the next item; it also tells addItem whether a divider is needed.
     */
    private int itemCount;

    public ActionSheetDialog(Context context) {
        super(context);
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * 创建视图，放到屏幕底部并占满宽度
     */
    public ActionSheetDialog init() {
        // requestWindowFeature must be called before setContentView, which runs later in this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // At density 3, dp(8) is 24 px.
        int margin = dp(8);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin, margin, margin, margin);

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        // The card and the cancel button each get their own drawable from roundBackground, so no
        // drawable instance is shared.
        sheet.setBackground(roundBackground());
        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(Color.GRAY);
        titleText.setTextSize(13);
        titleText.setPadding(margin, dp(12), margin, dp(12));
        // Hidden until setTitle is called, so an untitled sheet shows no empty header.
        titleText.setVisibility(View.GONE);
        sheet.addView(titleText);

        // Many items scroll instead of growing past the screen.
        ScrollView scrollView = new ScrollView(context);
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(itemLayout);
        sheet.addView(scrollView);
        root.addView(sheet);

        TextView cancelText = newItemText("取消", Color.BLACK);
        cancelText.setBackground(roundBackground());
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = margin;
        root.addView(cancelText, cancelParams);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(root);
        Window window = getWindow();
        // The transparent window background and zero decor padding let the rounded cards and the 8
        // dp margin show instead of the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is set after setContentView, and the attributes are written back so the full width
        // applies.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return this;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Shows the text in the sheet's own header, since the standard title bar is removed by
        // FEATURE_NO_TITLE; titleText is null until init runs.
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
    }

    /**
     * 添加一个选项；点击后先关闭菜单，再回调它的序号（从0起）
     */
    public ActionSheetDialog addItem(String name, SheetColor color, final OnSheetItemClickListener listener) {
        // Post-increment gives the first item 0 and the next 1; position is final so the click
        // listener can capture it.
        final int position = itemCount++;
        // A divider goes above every item but the first, and above the first too when a title is
        // already visible; a title set after items were added gets no divider below it.
        if (position > 0 || titleText.getVisibility() == View.VISIBLE) {
            View line = new View(context);
            line.setBackgroundColor(0xFFE0E0E0);
            // The divider is 1 px tall and full width.
            itemLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // A null color falls back to Blue.
        TextView itemText = newItemText(name, (color == null ? SheetColor.Blue : color).color);
        itemText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        itemLayout.addView(itemText);
        return this;
    }

    private TextView newItemText(String text, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(18);
        textView.setGravity(Gravity.CENTER);
        // A 48 dp minimum height keeps each row a fixed tap size even for short text.
        textView.setMinHeight(dp(48));
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    private GradientDrawable roundBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(dp(10));
        return drawable;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 10 dp at density 2.625 gives 26.25 + 0.5, which becomes 26.
        return (int) (value * density + 0.5f);
    }

    public enum SheetColor {
        /**
         * ARGB ints with full alpha.
         */
        Blue(0xFF037BFF), Red(0xFFFD4A2E);

        private final int color;

        SheetColor(int color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onItemClick(int position);
    }
}
