/*
 * Builds a payment-password panel in code: a title bar with a close icon, a row of six boxes, and
 * a 4x3 keypad. Every key press goes through onKey, which keeps the digits in a StringBuilder and
 * shows a dot in one box per digit. When the sixth digit is typed, the callback from
 * setOnFinishInput runs and the caller reads getStrPassword; the close icon is handed out through
 * getCancelImageView with no listener of its own.
 */
package com.calsabex.client.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsabex.client.callback.RetryCallback;

/**
 * 支付密码面板：关闭按钮、6个密码格和数字键盘。输满6位回调setOnFinishInput设置的回调
 */
public class PasswordView extends LinearLayout {
    private static final int PASSWORD_LENGTH = 6;

    /**
     * Digits in typed order; its length always equals the number of boxes showing a dot.
     */
    private final StringBuilder password = new StringBuilder();
    private final TextView[] passwordViews = new TextView[PASSWORD_LENGTH];
    private ImageView cancelImageView;
    /**
     * Run each time the length reaches six; only its onRetry method is used.
     */
    private RetryCallback finishCallback;
    private float density;

    public PasswordView(Context context) {
        super(context);
        init(context);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        density = getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        // 标题栏：左边关闭，中间标题
        RelativeLayout titleBar = new RelativeLayout(context);
        cancelImageView = new ImageView(context);
        cancelImageView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        cancelImageView.setPadding(dp(12), dp(12), dp(12), dp(12));
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(dp(48), dp(48));
        cancelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBar.addView(cancelImageView, cancelParams);
        TextView titleText = new TextView(context);
        titleText.setText("请输入支付密码");
        titleText.setTextColor(0xFF333333);
        titleText.setTextSize(17);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(titleText, titleParams);
        addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        // 密码格
        LinearLayout boxes = new LinearLayout(context);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setTextSize(20);
            GradientDrawable cell = new GradientDrawable();
            cell.setStroke(dp(1), 0xFFCCCCCC);
            box.setBackground(cell);
            passwordViews[i] = box;
            // Width 0 with weight 1 gives the six boxes equal shares of the row.
            boxes.addView(box, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        LayoutParams boxesParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        boxesParams.setMargins(dp(20), dp(10), dp(20), dp(20));
        addView(boxes, boxesParams);

        // 数字键盘：1-9，空，0，删除
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
        LinearLayout keyboard = new LinearLayout(context);
        keyboard.setOrientation(VERTICAL);
        keyboard.setBackgroundColor(0xFFE0E0E0);
        for (int row = 0; row < 4; row++) {
            LinearLayout keyRow = new LinearLayout(context);
            for (int column = 0; column < 3; column++) {
                // keys is read row by row: row 3, column 1 is index 10, the 0 key.
                final String key = keys[row * 3 + column];
                TextView keyView = new TextView(context);
                keyView.setText(key);
                keyView.setGravity(Gravity.CENTER);
                keyView.setTextSize(22);
                keyView.setTextColor(0xFF333333);
                // The blank key takes the keyboard colour and gets no listener, so it looks and
                // acts as empty space.
                keyView.setBackgroundColor(key.isEmpty() ? 0xFFE0E0E0 : Color.WHITE);
                LayoutParams keyParams = new LayoutParams(0, dp(52), 1);
                // 1px margins let the grey keyboard background show through as lines between keys.
                keyParams.setMargins(1, 1, 1, 0);
                keyRow.addView(keyView, keyParams);
                if (!key.isEmpty()) {
                    keyView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onKey(key);
                        }
                    });
                }
            }
            keyboard.addView(keyRow);
        }
        addView(keyboard, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * A digit fills the next box, "删除" clears the last. Filling the sixth box reports the
     * input as finished.
     */
    private void onKey(String key) {
        if ("删除".equals(key)) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
                // After the delete, the length is the index of the box just emptied: with three
                // digits, deleting leaves two and clears box 2.
                passwordViews[password.length()].setText("");
            }
            return;
        }
        // Once six digits are in, more digits are ignored until one is deleted.
        if (password.length() >= PASSWORD_LENGTH) {
            return;
        }
        // The box is filled before the append, so the index is the new digit's own slot: the first
        // digit goes to box 0.
        passwordViews[password.length()].setText("●");
        password.append(key);
        if (password.length() == PASSWORD_LENGTH && finishCallback != null) {
            // Reached only on the press that adds the sixth digit, since a full password returns
            // early above.
            finishCallback.onRetry();
        }
    }

    public void setOnFinishInput(RetryCallback callback) {
        this.finishCallback = callback;
    }

    /**
     * 输入的密码
     */
    public String getStrPassword() {
        return password.toString();
    }

    public ImageView getCancelImageView() {
        return cancelImageView;
    }

    private int dp(int value) {
        // Rounds dp to pixels: 12dp at density 1.5 is 18 + 0.5, truncated to 18.
        return (int) (value * density + 0.5f);
    }
}
