/* Stand-in for ShareSDK (MobTech; not served by Maven Central, needs the share apps and its maker's servers): only what this app calls. */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * A share target. Neither the target's app nor the network is there, so every share ends in
 * onError on the main thread; none ever completes.
 */
public abstract class Platform {
    /** The action code that share() reports to its listener. */
    static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        final Throwable error = new IllegalStateException(getClass().getSimpleName()
                + ": share app not installed and no network");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, ACTION_SHARE, error);
            }
        });
    }

    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String imageUrl;
        private String site;
        private String siteUrl;

        public ShareParams() {
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }
    }
}
