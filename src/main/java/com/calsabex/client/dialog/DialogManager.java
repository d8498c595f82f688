package com.calsabex.client.dialog;

import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;

public class DialogManager {
    private static final ArrayList<AppCompatDialog> dialogs = new ArrayList<>();

    static {
        // Touching an enum constant forces LoaderStyle to initialize whenever DialogManager does.
        LoaderStyle.BallSpinFadeLoaderIndicator.name();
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
}
