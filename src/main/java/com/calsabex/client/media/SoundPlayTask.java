/*
 * Plays one raw sound resource on an AsyncTask worker thread. The player releases itself when
 * playback completes, and the task returns nothing to its caller.
 */
package com.calsabex.client.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;

/**
 * 在后台播放一段raw提示音，播完释放播放器
 */
public class SoundPlayTask extends AsyncTask<Void, Void, Void> {
    private final Context context;
    private final int rawResId;

    public SoundPlayTask(Context context, int rawResId) {
        // Keeps the application context, so the task holds no reference to a shorter-lived
        // activity.
        this.context = context.getApplicationContext();
        this.rawResId = rawResId;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // create返回null表示资源无法播放，此时不发声
        MediaPlayer player = MediaPlayer.create(context, rawResId);
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            // start returns at once; the player is released later, in the completion callback.
            player.start();
        }
        return null;
    }
}
