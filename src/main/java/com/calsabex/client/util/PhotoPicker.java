/*
 * Runs a camera or gallery pick, optionally followed by a 1:1 crop, and hands the final file and
 * Uri to a listener. init configures a shared instance, then takePhoto or pickPhoto starts an
 * activity. The host activity must forward its onActivityResult here, where the request code picks
 * the next step. photoFile and cropFile carry the target file from the start call to its result,
 * so init must run first and one flow should finish before another starts.
 */
package com.calsabex.client.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * 拍照或从相册选图，可选裁剪；结果在宿主界面的onActivityResult中转给本类，再回调监听
 */
public class PhotoPicker {
    /**
     * Distinct codes let onActivityResult tell the three returning requests apart; they must not
     * coincide with request codes the host uses itself.
     */
    private static final int REQUEST_CAMERA = 0x5301;
    private static final int REQUEST_ALBUM = 0x5302;
    private static final int REQUEST_CROP = 0x5303;

    private static PhotoPicker instance;

    private Activity activity;
    private boolean crop;
    private OnPhotoResultListener listener;
    private File photoFile;
    private File cropFile;

    public interface OnPhotoResultListener {
        void onPhotoResult(File file, Uri uri);
    }

    public static synchronized PhotoPicker getInstance() {
        if (instance == null) {
            instance = new PhotoPicker();
        }
        return instance;
    }

    /**
     * @param crop 选图后是否先裁剪（1:1）
     */
    public void init(Activity activity, boolean crop, OnPhotoResultListener listener) {
        this.activity = activity;
        this.crop = crop;
        this.listener = listener;
    }

    public void takePhoto() {
        // A new timestamped file per shot, kept so the camera result step knows where the image
        // was written.
        photoFile = new File(FileCopier.getPhotoPath(activity));
        PhotoUtils.takePicture(activity, shareUri(photoFile), REQUEST_CAMERA);
    }

    public void pickPhoto() {
        PhotoUtils.openPic(activity, REQUEST_ALBUM);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result or a missing activity ends the flow without calling the listener.
        if (resultCode != Activity.RESULT_OK || activity == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // Uses the stored photoFile rather than data, since the camera writes to the Uri
                // passed in as EXTRA_OUTPUT.
                handlePhoto(photoFile, Uri.fromFile(photoFile));
                break;
            case REQUEST_ALBUM:
                if (data != null && data.getData() != null) {
                    // path may be null when the media store has no file path; handlePhoto then
                    // passes a null file and the gallery Uri.
                    String path = getRealPathFromUri(activity, data.getData());
                    handlePhoto(path == null ? null : new File(path), data.getData());
                }
                break;
            case REQUEST_CROP:
                // cropFile was set in handlePhoto before the crop started, so the cropped image is
                // read from there.
                deliver(cropFile, Uri.fromFile(cropFile));
                break;
            default:
                break;
        }
    }

    private void handlePhoto(File file, Uri uri) {
        if (crop) {
            cropFile = new File(FileCopier.getPhotoPath(activity));
            // A real file is shared through shareUri for the crop activity, otherwise the gallery
            // Uri is passed unchanged; the crop writes to the new cropFile.
            cropPhoto(activity, file != null ? shareUri(file) : uri, Uri.fromFile(cropFile), REQUEST_CROP);
        } else {
            deliver(file, uri);
        }
    }

    private void deliver(File file, Uri uri) {
        if (listener != null) {
            listener.onPhotoResult(file, uri);
        }
    }

    private Uri shareUri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(activity, FileCopier.authority, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 1:1裁剪为480x480
     */
    public static void cropPhoto(Activity activity, Uri orgUri, Uri desUri, int requestCode) {
        PhotoUtils.cropImageUri(activity, orgUri, desUri, 1, 1, 480, 480, requestCode);
    }

    public static String getRealPathFromUri(Context context, Uri uri) {
        return PhotoUtils.getPath(context, uri);
    }

    public static Bitmap getBitmapFromUri(Context context, Uri uri) throws IOException {
        return MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
    }
}
