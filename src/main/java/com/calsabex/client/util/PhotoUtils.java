/*
 * Starts the system gallery, camera and crop activities for results, and turns an image Uri into a
 * file path or Bitmap. Each start method only launches an intent. The result comes back to the
 * given activity's onActivityResult under the given request code.
 */
package com.calsabex.client.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.InputStream;

/**
 * 相册、拍照、裁剪
 */
public class PhotoUtils {

    /**
     * 打开相册选图
     */
    public static void openPic(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 拍照，照片写到imageUri
     */
    public static void takePicture(Activity activity, Uri imageUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Grants the camera app read and write access to imageUri, which it needs when that is a
        // FileProvider content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 系统裁剪：按aspectX:aspectY裁剪orgUri，输出width x height到desUri
     */
    public static void cropImageUri(Activity activity, Uri orgUri, Uri desUri, int aspectX, int aspectY,
                                    int width, int height, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(orgUri, "image/*");
        // These extras ask for a scaled JPEG written to desUri; return-data false keeps the bitmap
        // itself out of the result intent.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 图片Uri对应的文件路径；file://直接取路径，content://查询媒体库
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Queries only the DATA column; a null cursor or an empty result gives null.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the provider has no DATA column.
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 读取Uri对应的图片，失败返回null
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        // try-with-resources closes the stream; any exception, such as an unreadable Uri, is
        // printed and gives null.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
