/*
 * Singleton holding at most one MediaPlayer, which loops a file into a given Surface. Each play
 * releases the previous player first, and stop releases the current one.
 */
package com.calsabex.client.util.camera;

import android.app.Application;
import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

/**
 * 录像完成后循环播放录好的视频供确认
 */
public class VideoRecorder {
    private static VideoRecorder instance;

    private MediaPlayer player;

    private VideoRecorder(Application application) {
    }

    public static synchronized VideoRecorder getInstance(Application application) {
        if (instance == null) {
            instance = new VideoRecorder(application);
        }
        return instance;
    }

    public void play(Surface surface, String path) {
        stop();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setSurface(surface);
            player.setLooping(true);
            // prepare runs synchronously, so play blocks until the file is ready; on any failure
            // the player is released and left null.
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
