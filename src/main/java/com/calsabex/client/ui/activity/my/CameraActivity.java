/*
 * Runs a capture screen on a TextureView: a short press on the progress bar takes a photo, a long
 * press records video while a timer fills the bar, and release stops recording. After capture the
 * screen enters review, holding the saved photo or playing the video on the same texture, and the
 * choice button returns the path with result code 99 for a photo or 88 for a video. Close steps
 * back from review to live capture, or leaves when nothing is held. The fields videoPath,
 * photoSaved, savedPhotoPath and isRecording decide which state onResume, the surface listener and
 * the buttons restore.
 */
package com.calsabex.client.ui.activity.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calsabex.client.R;
import com.calsabex.client.util.camera.CameraHelper;
import com.calsabex.client.util.camera.CameraView;
import com.calsabex.client.util.camera.RecordProgressBar;
import com.calsabex.client.util.camera.VideoRecorder;
import com.calsabex.client.util.FileCopier;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 拍照
 */
public class CameraActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout cameraLayout;
    private TextureView textureView;
    private CameraView cameraView;
    private ImageView closeImg;
    private ImageView choiceImg;
    private ImageView facingImg;
    private TextView flashText;
    private TextView takeText;
    private RecordProgressBar progressBar;

    private CameraHelper cameraHelper;
    private VideoRecorder videoRecorder;
    private Context context;

    /**
     * photoSaved and savedPhotoPath are written on an I/O thread by the picture callback and read
     * later on the main thread; a non-null videoPath marks a kept recording that is played back
     * instead of opening the live camera.
     */
    private boolean photoSaved;
    private boolean isLocked;
    private boolean isRecording;
    private String videoPath;
    private String savedPhotoPath;
    /**
     * Length of the last recording in milliseconds, derived from progress ticks in stopRecording.
     */
    private int recordDuration;
    private Subscription timerSubscription;
    private Subscription pictureSubscription;

    /**
     * Used only when the texture was not yet ready in onResume; it makes the same choice between
     * replaying a kept video and opening the camera.
     */
    private TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            if (videoPath != null) {
                choiceImg.setVisibility(View.VISIBLE);
                updateControls(false);
                videoRecorder.play(new Surface(surface), videoPath);
            } else {
                updateControls(true);
                choiceImg.setVisibility(View.GONE);
                cameraHelper.openCamera(CameraActivity.this, surface, width, height);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        // Returning true lets the TextureView release the SurfaceTexture itself once it is
        // destroyed.
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_camera);
        // bindViews must run before initCamera, which sets visibility on the flash, facing and
        // layout views and configures the progress bar.
        bindViews();
        initCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When coming back from a pause the texture may already exist, and then the listener would
        // not report it again, so the state is restored directly here.
        if (textureView.isAvailable()) {
            if (videoPath != null) {
                choiceImg.setVisibility(View.VISIBLE);
                updateControls(false);
                videoRecorder.play(new Surface(textureView.getSurfaceTexture()), videoPath);
            } else {
                choiceImg.setVisibility(View.GONE);
                updateControls(true);
                cameraHelper.openCamera(CameraActivity.this, textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
            }
        } else {
            textureView.setSurfaceTextureListener(surfaceListener);
        }
    }

    @Override
    protected void onPause() {
        // The timer is cancelled before stopping so its onCompleted cannot later call
        // stopRecording(true) and start playback on a paused screen.
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }

        if (pictureSubscription != null) {
            pictureSubscription.unsubscribe();
        }

        // stopRecording(false) keeps a recording of at least one second but does not play it;
        // videoPath stays set, so the next onResume replays it instead of opening the camera.
        if (isRecording) {
            stopRecording(false);
        }
        // Both the camera and the player are released on every pause; onResume reopens whichever
        // one the saved state calls for.
        cameraHelper.closeCamera();
        videoRecorder.stop();
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Close works in three steps: from video review it deletes the file and reopens the
            // camera, from photo review it drops the saved path and restarts the preview,
            // otherwise it finishes.
            case R.id.iv_close:
                takeText.setVisibility(View.VISIBLE);
                if (videoPath != null) {
                    FileCopier.deleteFile(new File(videoPath));
                    videoPath = null;
                    recordDuration = 0;
                    videoRecorder.stop();
                    updateControls(true);
                    choiceImg.setVisibility(View.GONE);
                    cameraHelper.openCamera(this, textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
                } else if (photoSaved) {
                    photoSaved = false;
                    savedPhotoPath = null;
                    choiceImg.setVisibility(View.GONE);
                    updateControls(true);
                    // The camera was not closed after taking the picture, so restarting its
                    // preview is enough here, unlike the video case which must open it again.
                    cameraHelper.restartPreview();
                } else {
                    finish();
                }
                break;
            case R.id.iv_choice:
                // Both checks run independently; if neither a video nor a photo is held, the
                // activity finishes without setting a result.
                if (videoPath != null) {
                    Intent intent = new Intent();
                    intent.putExtra("video", videoPath);
                    setResult(88, intent);
                }
                if (savedPhotoPath != null) {
                    returnPhotoResult();
                }
                finish();
                break;
            case R.id.iv_facing:
                cameraHelper.switchCamera(this, textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
                break;
            case R.id.tv_flash:
                // The icon is refreshed after switching so it shows the new mode reported by
                // getFlashMode.
                cameraHelper.switchFlash(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
                updateFlashIcon();
                break;
        }
    }

    /**
     * 控制层控制状态
     *
     * @param mode
     */
    private void updateControls(boolean mode) {
        // true is the capture state, where the toggle row appears only if the device supports
        // flash or switching cameras; false is the review state, with the bar and the row hidden.
        if (mode) {
            progressBar.setVisibility(View.VISIBLE);
            cameraLayout.setVisibility(cameraHelper.isFlashSupported() || cameraHelper.isFacingSupported() ? View.VISIBLE : View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            cameraLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 停止录像
     * dispel 是否消失
     */
    private void stopRecording(boolean dispel) {
        isRecording = false;
        cameraHelper.stopRecord();
        // The timer adds one to the progress every 100 ms, so ticks times 100 gives milliseconds:
        // 7 ticks is 700 ms and the clip is deleted, 35 ticks is 3500 ms and it is kept.
        recordDuration = progressBar.getProgress() * 100;
        // Reset only after the progress has been read into recordDuration.
        progressBar.reset();
        if (recordDuration < 1000) {
            if (videoPath != null) {
                FileCopier.deleteFile(new File(videoPath));
                videoPath = null;
                recordDuration = 0;
            }
            updateControls(true);
        } else {
            // Playback starts only when called from the release or timer path with a ready
            // texture; the camera preview is closed first so the player can draw on that texture.
            if (dispel && textureView != null && textureView.isAvailable()) {
                updateControls(false);
                progressBar.setVisibility(View.GONE);
                choiceImg.setVisibility(View.VISIBLE);
                cameraHelper.closeCamera();
                videoRecorder.play(new Surface(textureView.getSurfaceTexture()), videoPath);
            }
        }
    }

    /**
     * 返回照片保存路径
     */
    private void returnPhotoResult() {
        Intent intent = new Intent();
        intent.putExtra("take_photo", savedPhotoPath);
        setResult(99, intent);
    }

    /**
     * 初始化控件
     */
    private void bindViews() {
        textureView = findViewById(R.id.mTextureView);
        cameraView = findViewById(R.id.mCameraView);
        progressBar = findViewById(R.id.mProgressbar);
        cameraLayout = findViewById(R.id.rl_camera);
        closeImg = findViewById(R.id.iv_close);
        choiceImg = findViewById(R.id.iv_choice);
        facingImg = findViewById(R.id.iv_facing);
        flashText = findViewById(R.id.tv_flash);
        takeText = findViewById(R.id.tv_tack);
        closeImg.setOnClickListener(this);
        choiceImg.setOnClickListener(this);
        facingImg.setOnClickListener(this);
        flashText.setOnClickListener(this);
    }

    /**
     * 更状态图标和状态文字
     */
    private void updateFlashIcon() {
        switch (cameraHelper.getFlashMode()) {
            case 0:
                flashText.setSelected(true);
                flashText.setText("");
                break;
            case 1:
                flashText.setSelected(true);
                flashText.setText("");
                break;
            case 2:
                flashText.setSelected(false);
                flashText.setText("");
                break;
        }
    }

    /**
     * 初始化摄像头
     */
    protected void initCamera() {
        cameraHelper = CameraHelper.getInstance(getApplication());
        videoRecorder = VideoRecorder.getInstance(getApplication());
        // isLocked is still false on first creation, so the camera starts in mode 0; a long press
        // switches it to 1 and releasing sets 0 again.
        cameraHelper.setMode(isLocked ? 1 : 0);
        flashText.setVisibility(cameraHelper.isFlashSupported() ? View.VISIBLE : View.GONE);
        updateFlashIcon();
        facingImg.setVisibility(cameraHelper.isFacingSupported() ? View.VISIBLE : View.GONE);
        cameraLayout.setVisibility((cameraHelper.isFlashSupported() || cameraHelper.isFacingSupported()) ? View.VISIBLE : View.GONE);
        // A maximum of 100 matches the take(100) limit below, so a full bar means the recording
        // reached its cap of about ten seconds.
        progressBar.setMaxProgress(100);
        progressBar.setOnProgressTouchListener(new RecordProgressBar.ProgressTouchListener() {
            @Override
            public void onFocus(float x, float y) {
                if (textureView != null) {
                    cameraView.setFoucsPoint(new PointF(x, y));
                }
            }

            @Override
            public void onZoom(boolean zoom) {
                cameraHelper.handleZoom(zoom);
            }

            @Override
            public void onLongPress(RecordProgressBar bar) {
                takeText.setVisibility(View.GONE);
                isLocked = true;
                cameraHelper.setMode(1);
                cameraLayout.setVisibility(View.GONE);
                // The path is assigned before recording starts, so close, pause and resume all
                // find the file through videoPath even if recording is cut short.
                videoPath = FileCopier.getVideoPath(context);
                cameraHelper.startRecord(videoPath);
                isRecording = true;
                // Emits every 100 ms on the main thread and completes after 100 ticks; completion
                // stops the recording and switches to playback as if the press had been released.
                timerSubscription = Observable.interval(100L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .take(100)
                        .subscribe(new Subscriber<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                progressBar.setProgress(progressBar.getProgress() + 1);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                            }

                            @Override
                            public void onCompleted() {
                                stopRecording(true);
                            }
                        });
            }

            @Override
            public void onLongPressUp(RecordProgressBar bar) {
                isLocked = false;
                cameraHelper.setMode(0);
                // If the timer already completed, isRecording is false and only the unsubscribe
                // below runs, which has no effect on a finished subscription.
                if (isRecording) {
                    stopRecording(true);
                }
                if (timerSubscription != null) {
                    timerSubscription.unsubscribe();
                }
            }

            @Override
            public void onShortPress(RecordProgressBar bar) {
                takeText.setVisibility(View.GONE);
                //拍照
                cameraHelper.takePicture(pictureCallback);
            }
        });
        cameraView.setOnViewTouchListener(new CameraView.ViewTouchListener() {
            @Override
            public void onTouch(float ratio, float downPointX) {
                // The touch ratio and the x position of the press go straight to CameraHelper.
                cameraHelper.handleTouch(ratio, downPointX);
            }

            @Override
            public void onZoom(boolean zoom) {
                cameraHelper.handleZoom(zoom);
            }
        });
    }

    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            // Controls are hidden at once, taking the progress bar off screen so no second capture
            // starts while the image is being written.
            updateControls(false);
            pictureSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    // Runs on an I/O thread: a file path is chosen, the image bytes are written
                    // together with the current camera position, and the outcome is emitted as a
                    // single Boolean.
                    if (!subscriber.isUnsubscribed()) {
                        String filePath = FileCopier.getPhotoPath(context);
                        photoSaved = FileCopier.savePicture(filePath, data, cameraHelper.getCameraPosition());
                        if (photoSaved) {
                            savedPhotoPath = filePath;
                        }
                        subscriber.onNext(photoSaved);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onNext(Boolean save) {
                            // Back on the main thread, a saved photo shows the choice button and
                            // stays in review, while a failed save returns to the capture
                            // controls.
                            if (save != null && save) {
                                choiceImg.setVisibility(View.VISIBLE);
                            } else {
                                updateControls(true);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }
                    });
        }
    };

    @Override
    protected void onDestroy() {
        // Only the overlay view is released here; camera and player were already closed in
        // onPause.
        cameraView.release();
        super.onDestroy();
    }
}
