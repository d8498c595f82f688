/*
 * Builds and shows a styled dialog with a title, a message and up to two buttons.
 * CustomDialogBuilder collects texts, colors, visibility flags and listeners; create() then
 * inflates the fixed dialog layout, applies whatever was set, sizes the window against the screen
 * and shows the dialog in the same call. Each button runs its listener, if any, and then dismisses
 * the dialog. The builder's context must be an Activity, and create() returns null instead of a
 * dialog when that activity is finishing or destroyed.
 */
package com.calsabex.client.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calsabex.client.R;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.WindowUtils;

public class CustomDialog extends Dialog{

    public interface OnPositiveClickListener {
         /**
         * 这个方法将是应用时的回调方法
         *
         * @param v
         */
        void onPositiveClick(View v);
    }

    public interface OnNegativeClickListener {
        /**
         * 这个方法将是应用时的回调方法
         *
         * @param v
         */
        void onNegativeClick(View v);
    }

    /**
     * The theme is the style resource passed to Dialog; the builder always uses its own dialog
     * style.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);

    }

    /**
     * Entry point for the builder chain; equivalent to calling the builder constructor.
     */
    public static CustomDialogBuilder builder(Context context) {
        return new CustomDialogBuilder(context);
    }

    /**
     * 这里的dialog是我自己的一个dialog,对这种类型的dialog,对他进行封装，即dialog相关的属性,如点击事件等对外面封闭了.
     */

    public static class CustomDialogBuilder {
        private Context context = null;
        private CustomDialog dialog;
        private String title = null;
        private String message = null;
        private Spanned spannedMessage = null;
        private String positiveText = null;
        private String negativeText = null;
        /**
         * Fractions of the screen size, where 0 means unset. For width, 0 falls back to 0.78 of
         * the screen width; for height, 0 leaves the window's default height.
         */
        private double widthRatio = 0;
        private double heightRatio = 0;
        private int negativeButtonVisibility = View.VISIBLE;
        private int titleVisibility = View.VISIBLE;
        private boolean cancelable = true;
        /**
         * These are color resource ids, not ARGB values. create() resolves them with
         * ContextCompat.getColor, so a raw color int fails the resource lookup.
         */
        private int positiveTextColor = R.color.default_text_color;
        private int negativeTextColor = R.color.default_text_color;
        private OnNegativeClickListener negativeListener = null;
        private OnPositiveClickListener positiveListener = null;
        //message的gravity
        private int messageGravity = Gravity.CENTER;
        public CustomDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * The cast requires an Activity; any other Context type throws ClassCastException here,
         * before any dialog is made.
         */
        private boolean isActivityValid(Context context){
            Activity activity = (Activity) context;
            boolean isValidity = !activity.isDestroyed() && !activity.isFinishing();
            if(!isValidity){
                Log.i("YXH", "Activity is invalid. isDestoryed-->" + activity.isDestroyed() + " isFinishing-->"+ activity.isFinishing());
            }
            return isValidity;
        }
        public CustomDialogBuilder setMessageGravity(int messageGravity) {
            this.messageGravity = messageGravity;
            return this;
        }
        public CustomDialogBuilder setMessage(Spanned message) {
            this.spannedMessage  = message;
            return this;
        }

        public CustomDialogBuilder setNegativeListener(OnNegativeClickListener negativeListener) {
            this.negativeListener  = negativeListener;
            return this;
        }
        public CustomDialogBuilder setPositiveListener(OnPositiveClickListener positiveListener) {
            this.positiveListener  = positiveListener;
            return this;
        }
        public CustomDialogBuilder setMessage(String message) {
            this.message  = message;
            return this;
        }
        public CustomDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable  = cancelable;
            return this;
        }

            /**
             * Returns null when the activity is finishing or destroyed, so callers must null-check
             * the result. Otherwise the dialog is already showing when it is returned.
             */
            public CustomDialog create() {
            if(!isActivityValid(context)){

                return null;
            }
            // Stored in the builder field, which the button listeners read when clicked.
            dialog = new CustomDialog(context, R.style.custom_dialog);
            //颜色，成员变量可设置，或默认
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom_layout, null);

           TextView titleTextView = layout.findViewById(R.id.dialog_title);
                TextView messageTextView = layout.findViewById(R.id.dialog_content);
                View driverLine = layout.findViewById(R.id.driver_line);
                messageTextView.setGravity(messageGravity);
            titleTextView.setVisibility(titleVisibility);

            // Null or empty texts keep whatever the layout defines.
            if (StringUtils.isNotEmpty(title)) {
                titleTextView.setText(title);
            }
            if (StringUtils.isNotEmpty(message)) {
                messageTextView.setText(message);
            }
            // A Spanned message is applied after the plain one, so when both are set the Spanned
            // text wins.
            if(spannedMessage != null){
                messageTextView.setText(spannedMessage);
            }
            dialog.setContentView(layout);
                // Outside touches never cancel the dialog; the cancelable flag below governs only
                // the back key.
                dialog.setCanceledOnTouchOutside(false);

                Button cancelButton = layout.findViewById(R.id.negativeButton);
                cancelButton.setClickable(true);

                Button nextButton = (Button) layout
                        .findViewById(R.id.positiveButton);
                nextButton.setClickable(true);

                cancelButton.setTextColor(ContextCompat.getColor(context, negativeTextColor));
                nextButton.setTextColor(ContextCompat.getColor(context, positiveTextColor));

                dialog.setCancelable(cancelable);

                if (StringUtils.isNotEmpty(negativeText)) {
                    cancelButton.setText(negativeText);
                }
                if (StringUtils.isNotEmpty(positiveText)) {
                    nextButton.setText(positiveText);
                }
                // Only View.GONE hides the negative button and its divider line; View.INVISIBLE or
                // any other value leaves both shown.
                if(negativeButtonVisibility == View.GONE){
                    driverLine.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                }

                // The listener runs before dismiss, so it sees the dialog still showing. The
                // dialog closes whether or not a listener was set.
                cancelButton
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (negativeListener != null) {
                                    negativeListener.onNegativeClick(v);
                                }
                                dialog.dismiss();
                            }
                        });

                nextButton
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (positiveListener != null) {
                                    positiveListener.onPositiveClick(v);
                                }
                                dialog.dismiss();
                            }
                        });

                // 对话框的长宽

                Window mDialogWindow = dialog.getWindow();
                // Example: on a 1080 px wide screen with widthRatio 0, lp.width = (int)(1080 ×
                // 0.78) = 842 px. A heightRatio of 0.5 on a 1920 px tall screen gives lp.height =
                // 960.
                WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
                if(heightRatio != 0) {
                    double height = WindowUtils.getScreenHeight(context);
                    lp.height = (int) (height * heightRatio);
                }
                double width = WindowUtils.getScreenWidth(context);
                lp.width = (int) (width * (widthRatio == 0 ? 0.78 : widthRatio));
                mDialogWindow.setAttributes(lp);
                // The attributes are applied before show, so the window opens at the computed
                // size.
                dialog.show();
                return dialog;

        }

        public CustomDialogBuilder setNegativeButtonVisibility(int negativeButtonVisibility) {
            this.negativeButtonVisibility  = negativeButtonVisibility;
            return this;
        }

        public CustomDialogBuilder setNegativeText(String text) {
            this.negativeText  = text;
            return this;
        }


        /**
         * Loads the string resource through getText and casts the returned CharSequence to String.
         */
        public CustomDialogBuilder setMessage(int message) {
            this.message  = (String) context.getText(message);
            return this;
        }
        public CustomDialogBuilder setPositiveText(String positiveText) {
            this.positiveText  = positiveText;
            return this;
        }
        public CustomDialogBuilder setNegativeTextColor(int negativeTextColor) {
            this.negativeTextColor  = negativeTextColor;
            return this;
        }

        public CustomDialogBuilder setTitle(String title) {
            this.title  = title;
            return this;
        }
        public CustomDialogBuilder setTitle(int title) {
            this.title  = (String) context.getText(title);
            return this;
        }

        public CustomDialogBuilder setTitleVisibility(int titleVisibility) {
            this.titleVisibility = titleVisibility;
            return this;
        }


    }
}
