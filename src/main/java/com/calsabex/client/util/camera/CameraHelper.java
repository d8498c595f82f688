/*
 * Singleton that wraps the legacy Camera API and holds one open camera at a time. openCamera
 * releases any previous camera, opens the selected one and previews into a SurfaceTexture. Flash,
 * zoom, photo and recording calls act on that camera and do nothing while it is null. Camera
 * index, flash mode and photo/video mode outlive each reopen and are reapplied on the next open.
 * Recording unlocks the camera for MediaRecorder, and stopRecord locks it again.
 */
package com.calsabex.client.util.camera;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;

import java.io.IOException;

/**
 * 相机：预览、拍照、录像、切换前后摄像头、闪光灯和缩放
 */
@SuppressWarnings("deprecation")
public class CameraHelper {
    private static CameraHelper instance;

    /**
     * Kept to ask the package manager whether a camera flash exists.
     */
    private final Application application;
    private Camera camera;
    private MediaRecorder recorder;
    /**
     * 0后置，1前置
     */
    private int cameraPosition = 0;
    /**
     * 0自动，1打开，2关闭
     */
    private int flashMode = 0;
    /**
     * 0拍照，1录像
     */
    private int mode = 0;

    private CameraHelper(Application application) {
        this.application = application;
    }

    public static synchronized CameraHelper getInstance(Application application) {
        if (instance == null) {
            instance = new CameraHelper(application);
        }
        return instance;
    }

    public boolean isFlashSupported() {
        return application.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public boolean isFacingSupported() {
        return Camera.getNumberOfCameras() > 1;
    }

    public int getCameraPosition() {
        return cameraPosition;
    }

    public int getFlashMode() {
        return flashMode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void openCamera(Activity activity, SurfaceTexture surface, int width, int height) {
        // Releasing first lets this method also serve as a reopen after the position changes;
        // Camera.open throws while the camera is still held.
        closeCamera();
        try {
            // cameraPosition is passed straight through as the camera ID.
            camera = Camera.open(cameraPosition);
            // A fixed 90° rotation shows the preview upright on a portrait screen.
            camera.setDisplayOrientation(90);
            camera.setPreviewTexture(surface);
            // Flash is applied before the preview starts, so the stored flashMode takes effect on
            // every open.
            applyFlash();
            camera.startPreview();
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            // On any failure the partly opened camera is released and camera is set to null, so
            // later calls do nothing.
            closeCamera();
        }
    }

    public void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void restartPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void switchCamera(Activity activity, SurfaceTexture surface, int width, int height) {
        // Toggles between 0 and 1 and reopens on the same surface.
        cameraPosition = cameraPosition == 0 ? 1 : 0;
        openCamera(activity, surface, width, height);
    }

    /**
     * 依次切换 自动 -> 打开 -> 关闭
     */
    public void switchFlash(SurfaceTexture surface, int width, int height) {
        // Cycles 0→1→2→0; from 2, (2 + 1) % 3 = 0, which is back to auto. The new mode is applied
        // at once only if a camera is open.
        flashMode = (flashMode + 1) % 3;
        applyFlash();
    }

    private void applyFlash() {
        // Skipped when no camera is open, when the device has no flash, or for the front camera;
        // the stored mode is still reapplied on the next open.
        if (camera == null || !isFlashSupported() || cameraPosition != 0) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // In video mode (mode == 1) "on" maps to torch so the light stays lit; in photo mode "on"
        // means the flash fires with the shot.
        String value = flashMode == 0 ? Camera.Parameters.FLASH_MODE_AUTO
                : flashMode == 1 ? (mode == 1 ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_ON)
                : Camera.Parameters.FLASH_MODE_OFF;
        // The value is set only when the device lists it, because Camera.setParameters throws on
        // values it does not accept.
        if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(value)) {
            parameters.setFlashMode(value);
            camera.setParameters(parameters);
        }
    }

    /**
     * 放大或缩小一级
     */
    public void handleZoom(boolean zoomIn) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (!parameters.isZoomSupported()) {
            return;
        }
        // Moves one zoom level; a result outside the range, such as -1 at zoom 0 or max + 1, is
        // ignored rather than clamped.
        int zoom = parameters.getZoom() + (zoomIn ? 1 : -1);
        if (zoom >= 0 && zoom <= parameters.getMaxZoom()) {
            parameters.setZoom(zoom);
            camera.setParameters(parameters);
        }
    }

    /**
     * 按滑动比例(0~1)设置缩放
     */
    public void handleTouch(float ratio, float downPointX) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            // The ratio is clamped to 0..1 and then scaled: with max zoom 30 and ratio 0.5 the
            // zoom becomes 15; a negative ratio from a downward drag gives 0.
            float clamped = Math.max(0f, Math.min(1f, ratio));
            parameters.setZoom((int) (parameters.getMaxZoom() * clamped));
            camera.setParameters(parameters);
        }
    }

    public void takePicture(Camera.PictureCallback callback) {
        if (camera != null) {
            // The shutter and raw callbacks are null, so only the JPEG callback receives data.
            camera.takePicture(null, null, callback);
        }
    }

    public void startRecord(String path) {
        if (camera == null) {
            return;
        }
        // Flash is reapplied because mode may now be video, which turns "on" into torch.
        applyFlash();
        // MediaRecorder can only use the camera after it is unlocked. The audio and video sources
        // must be set before setProfile, which sets the output format and encoders.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // The profile is looked up by camera ID at 480p quality.
        recorder.setProfile(CamcorderProfile.get(cameraPosition, CamcorderProfile.QUALITY_480P));
        // 90° for the back camera and 270° for the front, so the recorded file plays upright in
        // portrait.
        recorder.setOrientationHint(cameraPosition == 0 ? 90 : 270);
        recorder.setOutputFile(path);
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // A failed prepare or start releases the recorder and relocks the camera.
            stopRecord();
        }
    }

    public void stopRecord() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // 录制时间过短时stop会抛出异常，文件无效
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
            if (camera != null) {
                // Relocking returns the camera from MediaRecorder to this process, so preview and
                // parameter changes work again.
                camera.lock();
            }
        }
    }
}
