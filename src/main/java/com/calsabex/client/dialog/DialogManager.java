package com.calsabex.client.dialog;

import androidx.appcompat.app.AppCompatDialog;

import com.calsabex.client.widget.LoadingDialog2;

import java.util.ArrayList;

public class DialogManager {
    private static final ArrayList<AppCompatDialog> dialogs = new ArrayList<>();

    static {
        // Touching an enum constant forces LoadingIndicator to initialize whenever DialogManager does.
        LoadingIndicator.BallSpinFadeLoaderIndicator.name();
    }

    /**
     * Dismisses only non-null, showing dialogs; entries stay in the list afterwards.
     */
    public static void dismissAll() {
        for (AppCompatDialog dialog : dialogs) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Closes the loading dialog as well as the listed ones.
     */
    public static void dismiss() {
        dismissAll();
        LoadingDialog2.dismiss();
    }
}
