/*
 * Configures a PopupWindow from a Builder. The builder collects a layout id, a size, and focus and
 * outside-touch flags, and builder() hands itself to the private constructor. The constructor
 * inflates the layout once and applies the settings. Callers then reach views in the inflated
 * layout through getItemView.
 */
package com.calsabex.client.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 用Builder创建的PopupWindow，内容是一个布局
 */
public class CustomPopupWindow extends PopupWindow {
    private final View contentView;

    private CustomPopupWindow(Builder builder) {
        super(builder.context);
        // The layout is inflated without a parent, so its root layout parameters are not applied;
        // the size comes from the builder's width and height.
        contentView = LayoutInflater.from(builder.context).inflate(builder.contentViewId, null);
        setContentView(contentView);
        setWidth(builder.width);
        setHeight(builder.height);
        setFocusable(builder.fouse);
        // Outside touches close the popup only when this flag is set and the background below is
        // present.
        setOutsideTouchable(builder.outsideCancel);
        // A background lets a touch outside close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 取布局里的控件
     */
    public View getItemView(int viewId) {
        // Searches only the inflated layout and returns null for an id that is not in it.
        return contentView.findViewById(viewId);
    }

    public static class Builder {
        private final Context context;
        /**
         * Must be set before builder(), which inflates this layout id.
         */
        private int contentViewId;
        /**
         * Width and height stay at wrap content unless setwidth or setheight changes them.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean fouse;
        private boolean outsideCancel;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int contentViewId) {
            this.contentViewId = contentViewId;
            return this;
        }

        public Builder setwidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setheight(int height) {
            this.height = height;
            return this;
        }

        public Builder setFouse(boolean fouse) {
            this.fouse = fouse;
            return this;
        }

        public Builder setOutSideCancel(boolean outsideCancel) {
            this.outsideCancel = outsideCancel;
            return this;
        }

        /**
         * Each call builds a new popup from the current settings, so one builder can create
         * several popups.
         */
        public CustomPopupWindow builder() {
            return new CustomPopupWindow(this);
        }
    }
}
