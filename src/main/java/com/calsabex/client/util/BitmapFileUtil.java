/*
 * Works with image files in app storage: one fixed avatar file in the files directory, downloads
 * to any given path on a background thread, and bitmaps saved as JPEG files in the cache
 * directory. getImagePath and getCachePath return the same avatar path, and downloadPicture just
 * calls downloadFile.
 */
package com.calsabex.client.util;

import android.graphics.Bitmap;

import com.calsabex.client.config.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 头像等图片文件：本地头像路径、下载、保存Bitmap
 */
public class BitmapFileUtil {

    /**
     * 本地头像文件路径（登录时下载，用于更新IM头像）
     */
    public static String getAvatarPath() {
        // Every call returns the same absolute path, so each download to it overwrites the earlier
        // avatar.
        return new File(AppContext.getAppContext().getFilesDir(), "avatar.png").getAbsolutePath();
    }

    public static String getImagePath() {
        return getAvatarPath();
    }

    public static String getCachePath() {
        return getAvatarPath();
    }

    /**
     * 在子线程中把url下载到path，失败只打印异常
     */
    public static void downloadFile(final String url, final String path) {
        // The method returns at once and signals no completion, so a file read right after may be
        // missing or partial.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // try-with-resources closes both streams before the finally block disconnects.
                    try (InputStream in = connection.getInputStream();
                         FileOutputStream out = new FileOutputStream(path)) {
                        byte[] buf = new byte[4096];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    public static void downloadPicture(String url, String path) {
        downloadFile(url, path);
    }

    /**
     * 把Bitmap存成缓存目录下的jpg文件（每次一个新文件名），用于上传；失败返回null
     */
    public static File saveBitmap(Bitmap bitmap) {
        try {
            // createTempFile puts a unique part between IMG_ and .jpg, so earlier files are never
            // overwritten; nothing here deletes them.
            File file = File.createTempFile("IMG_", ".jpg", AppContext.getAppContext().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 100 is the highest JPEG quality.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
