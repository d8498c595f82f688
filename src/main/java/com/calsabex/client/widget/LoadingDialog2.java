/*
 * Keeps at most one loading dialog in a static field: show dismisses the dialog it holds, builds a
 * new one with create and holds it, and dismiss clears the field. create builds the view in code,
 * a rounded translucent black panel with a spinner and optional white text, and a dialog it
 * returns is never held here.
 */
package com.calsabex.client.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 全局唯一的加载框：转圈加可选的文字，show时替换上一个
 */
public class LoadingDialog2 {
    /**
     * Shared by every caller; the dialog held here keeps a reference to its context until dismiss
     * sets this back to null.
     */
    private static Dialog loadingDialog;

    public static void show(Context context) {
        show(context, null);
    }

    public static void show(Context context, String message) {
        // The old dialog goes away even if the new one is not shown after all.
        dismiss();
        // A finishing activity can no longer show a window.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Dialog dialog = create(context, message);
        // Held before show, so that a failed show can clear it again below.
        loadingDialog = dialog;
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            // A dialog whose show threw is not held, so a later dismiss has nothing to do.
            loadingDialog = null;
        }
    }

    /**
     * Builds the same dialog without showing it or keeping it, for a caller that shows and
     * dismisses it itself.
     */
    public static Dialog create(Context context, String message) {
        float density = context.getResources().getDisplayMetrics().density;
        // 20dp in pixels, used around the panel and, halved, above the text; at density 2 that is
        // 40px and 20px.
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);
        layout.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(message)) {
            TextView messageText = new TextView(context);
            messageText.setText(message);
            messageText.setTextColor(Color.WHITE);
            messageText.setPadding(0, padding / 2, 0, 0);
            layout.addView(messageText);
        }

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background leaves only the rounded panel visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Safe to call when nothing is showing.
     */
    public static void dismiss() {
        if (loadingDialog != null) {
            try {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even when dismiss threw, so a broken dialog is never kept.
            loadingDialog = null;
        }
    }
}
