/*
 * Builds and creates storage paths under the app's files and cache directories, writes camera and
 * bitmap images to disk, reads raw resource text, and unpacks zip streams into a directory. The
 * private dir helper creates each subdirectory on demand, so every path getter returns a location
 * whose parent directory has been requested. Photo and video names carry the current millisecond
 * time. PhotoPicker passes the authority constant to FileProvider.
 */
package com.calsabex.client.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.calsabex.client.config.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件读写：拍照、录像、压缩图片的存放路径，raw资源读取，资源包解压
 */
public class FileCopier {
    /**
     * FileProvider的authority，与清单中provider一致
     */
    public static final String authority = "com.calsabex.fileprovider";

    /**
     * Creates the directory and any missing parents when absent, and returns the File whether or
     * not it already existed.
     */
    private static File dir(File parent, String name) {
        File dir = new File(parent, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 图片压缩后的输出目录
     */
    public static String getOutputDir() {
        return dir(AppContext.getAppContext().getCacheDir(), "compress").getAbsolutePath();
    }

    public static String getVideoPath(Context context) {
        // The name comes from System.currentTimeMillis, so two calls in the same millisecond yield
        // the same path.
        return new File(dir(context.getFilesDir(), "video"), "VID_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }

    public static String getPhotoPath(Context context) {
        return new File(dir(context.getFilesDir(), "photo"), "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    public static boolean deleteFile(File file) {
        // False for null, for a missing file, or when delete itself fails.
        return file != null && file.exists() && file.delete();
    }

    /**
     * 保存相机拍下的JPEG数据：后置摄像头(0)顺时针转90度，前置摄像头转270度并左右镜像
     */
    public static boolean savePicture(String path, byte[] data, int cameraPosition) {
        // A null bitmap means the bytes could not be decoded as an image, and nothing is written.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return false;
        }
        Matrix matrix = new Matrix();
        // Position 0 rotates 90 degrees. Any other value rotates 270 and then flips horizontally,
        // because postScale applies after the rotation.
        if (cameraPosition == 0) {
            matrix.postRotate(90);
        } else {
            matrix.postRotate(270);
            matrix.postScale(-1, 1);
        }
        // The true flag filters the transformed pixels; the transform yields a new bitmap that is
        // then written.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return writeBitmap(rotated, new File(path), Bitmap.CompressFormat.JPEG);
    }

    /**
     * 以name为文件名（png）保存到图片目录，返回保存的文件，失败返回null
     */
    public static File saveBitmap(Bitmap bitmap, String name) {
        File file = new File(dir(AppContext.getAppContext().getFilesDir(), "pictures"), name + ".png");
        return writeBitmap(bitmap, file, Bitmap.CompressFormat.PNG) ? file : null;
    }

    static boolean writeBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Returns what compress reports; an IOException from opening or closing the file gives
            // false instead.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 读取raw资源的全部文本（UTF-8），读取失败返回""
     */
    public static String readRaw(int rawResId) {
        try (InputStream in = AppContext.getAppContext().getResources().openRawResource(rawResId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // The bytes are decoded only after all are collected, so a multi-byte UTF-8 character
            // split across two 4096-byte reads stays intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 把zip格式的资源包解压到targetDir下，保留包内的相对路径
     */
    public static void copy(InputStream inputStream, String targetDir) throws IOException {
        File root = new File(targetDir);
        try (ZipInputStream zip = new ZipInputStream(inputStream)) {
            ZipEntry entry;
            byte[] buf = new byte[4096];
            while ((entry = zip.getNextEntry()) != null) {
                // Each entry name is used as a path relative to targetDir.
                File file = new File(root, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent directories are created for each file, so a file works even when its
                // directory entry is absent or comes later in the archive.
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    int n;
                    // zip.read signals the end of the current entry, so this inner loop copies one
                    // entry's bytes; each output is closed before the next entry.
                    while ((n = zip.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
            }
        }
    }
}
