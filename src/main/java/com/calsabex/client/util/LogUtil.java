/*
 * Wraps android.util.Log under many alias names. Methods without a tag use the fixed "calsabex"
 * tag. Every message passes through String.valueOf, so a null message logs as "null".
 */
package com.calsabex.client.util;

import android.util.Log;

/**
 * 日志工具类，统一通过android.util.Log输出；无tag的方法使用默认tag
 */
public class LogUtil {
    private static final String TAG = "calsabex";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void error(String msg) {
        e(msg);
    }

    public static void error(String tag, String msg) {
        // Unlike error(msg), this logs under the given tag rather than the default one.
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String msg) {
        e(msg);
    }

    public static void log(String msg) {
        d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void print(String tag, String msg) {
        // Logs at verbose level, below the debug level used by log and debug.
        Log.v(tag, String.valueOf(msg));
    }
}
