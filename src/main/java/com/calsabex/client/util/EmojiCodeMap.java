/*
 * Holds a fixed lookup from bracketed tag text to hex code point strings, filled once in a static
 * block when the class loads.
 */
package com.calsabex.client.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 表情标签到emoji码点（十六进制）的对照，如"[微笑]"对应"1f642"
 */
public class EmojiCodeMap {
    /**
     * Public and mutable; keys must match the full tag including brackets, and get returns null
     * for an unknown tag.
     */
    public static final Map<String, String> codes = new HashMap<>();

    static {
        codes.put("[微笑]", "1f642");
        codes.put("[大笑]", "1f604");
        codes.put("[害羞]", "1f633");
        codes.put("[惊讶]", "1f632");
        codes.put("[流泪]", "1f622");
        codes.put("[生气]", "1f620");
        codes.put("[爱心]", "2764");
        codes.put("[玫瑰]", "1f339");
        codes.put("[强]", "1f44d");
        codes.put("[鼓掌]", "1f44f");
        codes.put("[握手]", "1f91d");
        codes.put("[再见]", "1f44b");
    }
}
