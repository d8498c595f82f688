/*
 * Builds and shows a modal update prompt with a version label, release-notes text, an update
 * button and a close icon. Callers chain Builder setters and then call create. create inflates
 * dialog_update_layout, wires both buttons to run their optional listener and then dismiss, sizes
 * the window relative to the screen and shows it. It returns null without showing anything when
 * the context's activity is finishing or destroyed.
 */
package com.calsabex.client.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.WindowUtils;

public class UpdateDialog extends Dialog {

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Context context = null;
        /**
         * A ratio of 0 means unset: create then uses 0.85 of the screen width and keeps the
         * theme's height. No setter here changes either ratio.
         */
        private double widthRatio = 0D; //宽度
        private double heightRatio = 0D; //高度
        private int closeVisibility =View.VISIBLE;
        private boolean cancelable = true;
        private UpdateDialog dialog;

        private OnUpdateListener updateListener = null;
        private OnCloseListener closeListener = null;

        private String content="";
        private String version="";

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The context is cast straight to Activity, so it must be one; create relies on this check
         * to avoid showing over a finishing or destroyed activity.
         */
        private boolean isActivityValid(Context context){
            Activity activity=(Activity)context;
            if(activity.isDestroyed()||activity.isFinishing()){
                Log.i("YXH", "Activity is invalid. isDestoryed-->"+activity.isDestroyed()+" isFinishing-->"+activity.isFinishing());
                return false;
            }
            return true;
        }

        public Builder setCloseVisibility(int closeVisibility){
            this.closeVisibility=closeVisibility;
            return this;
        }

        public Builder setCloseListener(OnCloseListener listener ){
            this.closeListener=listener;
            return this;
        }

        public Builder setUpdateListener(OnUpdateListener listener ){
            this.updateListener=listener;
            return this;
        }

        public Builder setContent(String content){
            this.content=content;
            return this;
        }

        public Builder setVersion(String version){
            this.version=version;
            return this;
        }

        public Builder setCancelable(boolean cancelable){
            this.cancelable=cancelable;
            return this;
        }

        /**
         * 完成创建对话框
         */
        public UpdateDialog create() {

            // Callers must handle a null result when the activity is no longer valid.
            if(!isActivityValid(context)) return null;

            dialog = new UpdateDialog(context, R.style.custom_dialog);
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dialog_update_layout, null);

            Button updateBtn = layout.findViewById(R.id.update_btn);
            ImageView closeImg = layout.findViewById(R.id.close_img);
            TextView versionText=layout.findViewById(R.id.version_text);
            TextView contentView = layout.findViewById(R.id.update_content);
            // When StringUtils.isEmpty reports the content empty, the default release-notes string
            // resource is shown instead.
            if (StringUtils.isEmpty(content)){
                contentView.setText(R.string.verson_content);
            }else {
                contentView.setText(content);
            }
            // The version gets a leading v, so setVersion("2.1.0") displays v2.1.0; left unset it
            // shows just v.
            versionText.setText("v"+version);

            dialog.setContentView(layout);
            // Touches outside never dismiss the dialog; cancelable governs only the back key.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(cancelable);
            closeImg.setVisibility(closeVisibility);

            closeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close listener runs first, and the dialog is dismissed whether or not a
                    // listener was set.
                    if(closeListener!=null){
                        closeListener.close();
                    }
                        dialog.dismiss();
                }
            });


            // 设置更新按钮的点击事件
            updateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(updateListener!=null){
                        updateListener.onUpdate();
                    }
                    // Dismissal always follows the update callback, so the prompt closes after
                    // notifying.
                    dialog.dismiss();
                }
            });

            Window win = dialog.getWindow();
            WindowManager.LayoutParams params = win.getAttributes();
            if (heightRatio != 0) {
                params.height = (int) (WindowUtils.getScreenHeight(context) * heightRatio);
            }

            // Width is the screen width times the ratio, truncated to an int: on a 1080-pixel-wide
            // screen with no ratio set, 1080 × 0.85 gives 918.
            params.width = (int) (WindowUtils.getScreenWidth(context) * (widthRatio == 0 ? 0.85 : widthRatio));
            win.setAttributes(params);
            // create shows the dialog itself, so callers need not call show on the result.
            dialog.show();

            return dialog;
        }
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public interface OnCloseListener {
        void close();
    }

    public interface OnUpdateListener {
        void onUpdate();
    }

}
