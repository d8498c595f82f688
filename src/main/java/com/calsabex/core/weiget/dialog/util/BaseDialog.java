/*
 * Holds the shared state of a dialog shown through DialogHelper: style fields, listeners, and a
 * static registry that DialogHelper scans by toString() to pair a fragment with its dialog. The
 * constructor fills unset style fields from DialogConfig. DialogHelper runs applyDefaults again
 * after bindView, so values set during binding win. dismissDialog marks the dialog as dismissed
 * and asks its helper to close, and DialogHelper.onResume checks that flag.
 */
package com.calsabex.core.weiget.dialog.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.calsabex.core.weiget.styled.listener.Attachable;
import com.calsabex.core.weiget.styled.listener.OnDismissListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of dialogs shown through DialogHelper; unset fields take the DialogConfig defaults.
 */
public abstract class BaseDialog {
    /**
     * DialogHelper copies this list and pairs with the entry whose toString() equals its parentId;
     * entries stay until clearAll replaces the list.
     */
    protected static List<BaseDialog> dialogs = new ArrayList<>();

    /**
     * Held weakly so a finished activity can be collected; DialogHelper sets it whenever it binds
     * or re-pairs.
     */
    protected static WeakReference<AppCompatActivity> currentActivity;

    public WeakReference<AppCompatActivity> activityRef;
    public DialogHelper dialogHelper;
    public boolean dismissWhenCleared;
    protected int resId;
    /**
     * Stays true after dismissDialog, so a DialogHelper that resumes for this dialog closes
     * itself.
     */
    protected boolean dismissed;

    // Defined fields.
    protected DialogConfig.DialogStyle style;
    protected DialogConfig.DialogTheme theme;
    protected DialogWindowStyle primaryStyle;
    protected DialogWindowStyle secondaryStyle;
    protected DialogWindowStyle tertiaryStyle;
    protected DialogWindowStyle defaultStyle;
    protected DialogAnimator animator;
    protected DialogWindowStyle fallbackStyle;

    /**
     * Called from DialogHelper.onDismiss, and only once a helper has been paired with this dialog.
     */
    protected OnDismissListener dismissListener;

    protected View rootView;

    protected Attachable attachListener;

    public BaseDialog() {
        new Handler(Looper.getMainLooper());

        resId = 0;
        dismissed = false;

        this.applyDefaults();
    }

    public static void clearAll() {
        for (BaseDialog dialog : dialogs) {
            if (dialog.dismissWhenCleared) {
                // dismissDialog dereferences dialogHelper, so every flagged entry must already
                // have been bound by a DialogHelper.
                dialog.dismissDialog();
            }
        }

        // Make it empty.
        dialogs = new ArrayList<>();
    }

    public void log(Object message) {
        if (DialogConfig.debug) {
            Log.i(">>>", message.toString());
        }
    }

    /**
     * Dismiss current dialog.
     */
    public void dismissDialog() {
        dismissed = true;
        this.dialogHelper.dismiss();
    }

    /**
     * Fill unset fields from DialogConfig.
     */
    protected void applyDefaults() {
        // Apply defaults if not set.
        if (theme == null) {
            theme = DialogConfig.defaultTheme;
        }

        if (style == null) {
            style = DialogConfig.defaultDialogStyle;
        }

        if (resId == 0) {
            resId = DialogConfig.defaultResId;
        }

        if (primaryStyle == null) {
            primaryStyle = DialogConfig.primaryStyle;
        }

        if (secondaryStyle == null) {
            secondaryStyle = DialogConfig.secondaryStyle;
        }

        if (tertiaryStyle == null) {
            tertiaryStyle = DialogConfig.tertiaryStyle;
        }

        if (defaultStyle == null) {
            defaultStyle = DialogConfig.defaultStyle;
        }

        if (animator == null) {
            animator = DialogConfig.animator;
        }

        if (fallbackStyle == null) {
            // Relies on defaultStyle having been resolved just above, so this check must stay
            // after the defaultStyle check.
            fallbackStyle = DialogConfig.fallbackStyle != null ? DialogConfig.fallbackStyle : defaultStyle;
        }
    }

    /**
     * Register handlers and do anything you want at this method.
     *
     * @param view The final content view
     */
    public abstract void bindView(View view);

}
