/*
 * Abstract hook for reacting to edits in an EditText, plus a helper that finds an emoji drawable
 * by a naming rule.
 */
package com.calsabex.client.util.keyboard.watcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

/**
 * 输入框内容变化时把表情文字替换成表情图
 */
public abstract class EmojiWatcherBase {

    public abstract void onTextChanged(EditText editText, CharSequence s, int start, int before, int count);

    /**
     * 码点对应的表情图，资源名为"emoji_0x"加码点，如"emoji_0x1f642"；没有该资源时返回null
     */
    public static Drawable getEmojiDrawable(Context context, String code) {
        // getIdentifier yields 0 for an unknown name, so a code without a matching image gives
        // null rather than an exception.
        int id = context.getResources().getIdentifier("emoji_0x" + code, "drawable", context.getPackageName());
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }
}
