/* Stand-in for the emoji span library (com.sj.emoji, not served by Maven Central): only what this app calls. */
package com.sj.emoji;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** Draws an emoji picture in place of the text it covers. */
public class EmojiSpan extends ImageSpan {

    public EmojiSpan(Drawable drawable) {
        super(drawable);
    }
}
