/*
 * Turns bracketed tags typed into an EditText into image spans. On each change, onTextChanged
 * removes EmojiSpan spans from the edit start to the end of the text, finds tags in that tail with
 * EMOJI_PATTERN, looks each one up in EmojiCodeMap.codes and has insertEmoji attach a drawable
 * sized to the field's text size, while text before the edit keeps its spans.
 */
package com.calsabex.client.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.calsabex.client.util.EmojiCodeMap;
import com.calsabex.client.util.keyboard.utils.EmojiTextUtils;
import com.calsabex.client.util.keyboard.watcher.EmojiWatcherBase;
import com.sj.emoji.EmojiSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiImageWatcher extends EmojiWatcherBase{

    /**
     * Matches '[' then one or more ASCII letters, digits or characters from U+4E00 to U+9FA5, then
     * ']': '[ok1]' matches, but '[]' and '[a b]' do not.
     */
    public static final Pattern EMOJI_PATTERN = Pattern.compile("\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]");

    /**
     * A value of -1 means the size has not been read yet, so the first onTextChanged reads it once
     * and later calls reuse it.
     */
    private int textSize = -1;

    public static Matcher matchEmojiTags(CharSequence input) {
        return EMOJI_PATTERN.matcher(input);
    }

    public static void insertEmoji(Context context, Spannable spannable, String emoji, int textSize, int start, int end) {
        Drawable drawable = getEmojiDrawable(context, emoji);
        if (drawable != null) {
            // With -1 the drawable keeps its intrinsic size; otherwise it is drawn as a textSize
            // by textSize square.
            int width = textSize == -1 ? drawable.getIntrinsicWidth() : textSize;
            int height = textSize == -1 ? drawable.getIntrinsicHeight() : textSize;
            drawable.setBounds(0, 0, width, height);
            spannable.setSpan(new EmojiSpan(drawable), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    private void clearSpans(Spannable spannable, int start, int end)
    {
        if (start == end)
        {
            return;
        }

        EmojiSpan[] spans = spannable.getSpans(start, end, EmojiSpan.class);
        for (int i = 0; i < spans.length; i++)
        {
            spannable.removeSpan(spans[i]);
        }
    }

    @Override
    public void onTextChanged(EditText editText, CharSequence s, int start,
                              int before, int count)
    {
        textSize = textSize == -1 ? EmojiTextUtils.getTextSize((TextView)editText) : textSize;
        clearSpans(editText.getText(), start, s.toString().length());

        // Match offsets are relative to the tail, so start is added back: with start 5 and a match
        // at 2..7, the span covers 7..12.
        Matcher matcher = matchEmojiTags(s.toString().substring(start, s.toString().length()));
        if (matcher != null)
        {
            while (matcher.find())
            {
                String group = matcher.group();
                String codeUnicode = EmojiCodeMap.codes.get(group);
                if (!TextUtils.isEmpty(codeUnicode)) {
                    insertEmoji(editText.getContext(), editText.getText(), codeUnicode,textSize, start + matcher.start(), start + matcher.end());
                }
            }
        }
    }
}
