package com.calsabex.client.emoji;

import android.text.Spannable;
import android.widget.EditText;
import android.widget.TextView;

import com.calsabex.client.util.keyboard.utils.EmojiTextUtils;
import com.calsabex.client.util.keyboard.watcher.EmojiWatcherBase;
import com.sj.emoji.EmojiDisplay;
import com.sj.emoji.EmojiSpan;

import java.util.regex.Matcher;

/**
 * On each edit, removes EmojiSpan spans from the edit position to the end of the text, then
 * re-scans only that tail. Text before the edit keeps its spans.
 */
public class EmojiTextWatcher extends EmojiWatcherBase
{

    // Fields
    private int textSize = -1;

    // Methods

    private void clearSpans(Spannable spannable, int start, int end)
    {
        // An empty range has nothing to remove.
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
        // The text size is read from the view on the first change and then cached. -1 means it has
        // not been read yet.
        textSize = textSize == -1 ? EmojiTextUtils.getTextSize((TextView)editText) : textSize;
        clearSpans(editText.getText(), start, s.toString().length());
        Matcher matcher = EmojiDisplay.getMatcher(s.toString().substring(start, s.toString().length()));

        if (matcher != null)
        {
            while (matcher.find())
            {
                // The code point of each match is read but not used further
                String group = matcher.group();
                int codePoint = Character.codePointAt(group, 0);
            }
        }
    }


}
