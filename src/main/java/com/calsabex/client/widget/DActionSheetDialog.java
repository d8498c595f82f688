/*
 * Wraps an ActionSheetDialog behind a chained API. builder() creates and initialises the wrapped
 * dialog, each setter forwards to it and returns this, and addSheetItem converts its own colour
 * and listener types into the wrapped dialog's types.
 */
package com.calsabex.client.widget;

import android.content.Context;

/**
 * 链式调用的底部选项菜单：new DActionSheetDialog(ctx).builder().setTitle(..).addSheetItem(..).show()，
 * 视图由ActionSheetDialog完成
 */
public class DActionSheetDialog {
    private final Context context;
    private ActionSheetDialog dialog;

    public DActionSheetDialog(Context context) {
        this.context = context;
    }

    public DActionSheetDialog builder() {
        // Must be called before any other method, because every setter and show use the dialog
        // created here.
        dialog = new ActionSheetDialog(context).init();
        return this;
    }

    public DActionSheetDialog setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    public DActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public DActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public DActionSheetDialog addSheetItem(String strItem, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Only Red maps to red; Blue and null both map to blue.
        ActionSheetDialog.SheetColor sheetColor = color == SheetItemColor.Red
                ? ActionSheetDialog.SheetColor.Red : ActionSheetDialog.SheetColor.Blue;
        dialog.addItem(strItem, sheetColor, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A null listener is allowed; the item click is then ignored.
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    public enum SheetItemColor {
        Blue, Red
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
