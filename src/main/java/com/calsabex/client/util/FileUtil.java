/*
 * Gives a lazily created singleton that returns the crash log path files/crash/crash.log, creating
 * the crash directory first when it is missing.
 */
package com.calsabex.client.util;

import com.calsabex.client.config.AppContext;

import java.io.File;

/**
 * 崩溃日志文件
 */
public class FileUtil {
    private static FileUtil instance;

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized FileUtil getInstance() {
        if (instance == null) {
            instance = new FileUtil();
        }
        return instance;
    }

    /**
     * 崩溃日志文件（files/crash/crash.log）
     */
    public File getCrashFile() {
        File dir = new File(AppContext.getAppContext().getFilesDir(), "crash");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "crash.log");
    }
}
