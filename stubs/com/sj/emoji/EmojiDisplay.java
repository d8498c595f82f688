/* Stand-in for the emoji span library (com.sj.emoji, not served by Maven Central): only what this app calls. */
package com.sj.emoji;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Finds Unicode emoji characters in a text. */
public class EmojiDisplay {

    /** Pictographs of the supplementary planes, and the symbol and dingbat blocks of the BMP. */
    private static final Pattern EMOJI = Pattern.compile(
            "[\\x{1F000}-\\x{1FAFF}]|[\\x{2600}-\\x{27BF}]|[\\x{2B00}-\\x{2BFF}]|[\\x{2190}-\\x{21FF}]|[\\x{3030}\\x{303D}\\x{3297}\\x{3299}]");

    public static Matcher getMatcher(String text) {
        return EMOJI.matcher(text);
    }
}
