/*
 * Process-wide static defaults that BaseDialog.applyDefaults copies into each dialog field that is
 * still unset. The window styles and animator start null, and defaultResId 0 leaves resId at 0.
 */
package com.calsabex.core.weiget.dialog.util;

@SuppressWarnings("ALL")
public class DialogConfig {
    public static boolean debug = false;
    public static DialogStyle defaultDialogStyle = DialogStyle.STYLE_MATERIAL;
    public static DialogTheme defaultTheme = DialogTheme.LIGHT;
    public static int defaultResId = 0;
    public static DialogWindowStyle primaryStyle;
    public static DialogWindowStyle secondaryStyle;
    public static DialogWindowStyle tertiaryStyle;
    public static DialogWindowStyle defaultStyle;
    public static DialogWindowStyle fallbackStyle;
    public static DialogAnimator animator;

    /**
     * Clear all active dialogs.
     */
    public static void clearAllDialogs() {
        // Only entries flagged dismissWhenCleared are dismissed, but the whole registry is
        // emptied.
        BaseDialog.clearAll();
    }

    public enum DialogTheme {
        LIGHT, DARK
    }

    public enum DialogStyle {
        STYLE_MATERIAL, STYLE_KONGZUE, STYLE_IOS
    }
}
