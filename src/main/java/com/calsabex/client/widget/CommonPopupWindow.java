/*
 * Wraps an Android PopupWindow built from a layout resource and configured through the nested
 * PopupBuilder. Callers set the layout, size, focus, outside-touch and animation on the builder;
 * build() or create() then inflates the layout and configures the window in one pass. The wrapper
 * shows the popup at a position relative to a parent view, looks up child views in the inflated
 * content, and forwards dismissal and dismiss listeners. The delegating methods guard against a
 * null popup before calling it.
 */
package com.calsabex.client.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow帮助类，用来初始化通用PopupWindow
 */
public class CommonPopupWindow {
    /**
     * Inflated root of the builder's layout. Child lookups through findViewById and getView search
     * only inside it.
     */
    private View contentView;
    private PopupWindow popupWindow;
    /**
     * Not used for inflation; each PopupBuilder holds the context its popup inflates with.
     */
    private static Context context;


    @SuppressLint("WrongConstant")
    public CommonPopupWindow(PopupBuilder builder){
        // Inflated with a null parent, so layout params on the layout's root element are not
        // applied. The popup size comes only from the builder's width and height, which stay 0 if
        // never set.
        contentView = LayoutInflater.from(builder.context).inflate(builder.layoutId, null);
        //设置具体的属性
        popupWindow = new PopupWindow(contentView,
                builder.width,
                builder.height,
                builder.focusable);
        popupWindow.setOutsideTouchable(builder.outsideTouchable);

        // Focus is set to true here after construction, so the popup takes focus whatever the
        // builder's focusable flag was.
        popupWindow.setFocusable(true);

        // The background is transparent, so only the inflated layout's own background is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.setAnimationStyle(builder.animationStyle);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

        // 设置动画
        popupWindow.setAnimationStyle(builder.animationStyle);
        // 更新状态
        popupWindow.update();
        // Final soft-input mode: the window pans to keep the focused input visible, and the
        // keyboard starts hidden. This replaces any mode set earlier in the constructor.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    public View findViewById(int id) {
        if (popupWindow != null) {
            return contentView.findViewById(id);
        }
        return null;
    }

    /**
     * Places the popup at offsets x and y from the gravity anchor within parent's window. It
     * returns this so calls can be chained.
     */
    public CommonPopupWindow show(View parent, int gravity, int x, int y) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        if (popupWindow != null) {
            popupWindow.setOnDismissListener(listener);
        }
    }
    public View getView(int id) {
        return findViewById(id);
    }
    public void setDismissListener(PopupWindow.OnDismissListener listener) {
        setOnDismissListener(listener);
    }
    public boolean isShowing() {
        if (popupWindow != null) {
            return  popupWindow.isShowing();
        }
        return false;
    }
    /**
     * 构造者模式
     */
    public static class PopupBuilder {
        /**
         * Layout resource inflated by the CommonPopupWindow constructor; it is set through
         * setLayoutId or its alias setView.
         */
        private int layoutId; // layout id
        private int width;    // PopupWindow 宽
        private int height;   // PopupWindow 高
        private boolean focusable;// PopupWindow 是否可以获得焦点，也就是说可不可以操作背后的View
        private boolean outsideTouchable; // PopupWindow 是否可以点击屏幕外隐藏
        private int animationStyle;  // PopupWindow 动画样式
        private Context context;
        public PopupBuilder(Context context){
            this.context = context;
        }

        public PopupBuilder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public PopupBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }
        /**
         * Each call inflates a new layout and creates a new PopupWindow, so repeated builds from
         * one builder give independent popups.
         */
        public CommonPopupWindow build() {
            return new CommonPopupWindow(this);
        }
        public CommonPopupWindow create() {
            return build();
        }
        public PopupBuilder setView(int layoutId) {
            return setLayoutId(layoutId);
        }

        public PopupBuilder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public PopupBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public PopupBuilder setWidth(int width) {
            this.width = width;
            return this;
        }
    }

}
