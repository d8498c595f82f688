package com.calsabex.core.weiget.styled;

import android.view.View;

import com.calsabex.core.weiget.dialog.util.BaseDialog;

/**
 * A dialog that DialogHelper places on the window: full screen, or pinned to the top or bottom.
 */
public class StyledDialog extends BaseDialog {
    protected boolean fullScreen;
    protected Position position;

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Null leaves the window where the theme puts it.
     */
    public Position getPosition() {
        return position;
    }

    /**
     * The attach listener, if any, binds the content.
     */
    @Override
    public void bindView(View view) {
        rootView = view;
        if (attachListener != null) {
            attachListener.attach(this);
        }
    }

    public enum Position {
        TOP, BOTTOM
    }
}
