/* Stand-in for RongCloud IMKit (not served by Maven Central, needs its maker's IM servers and its own chat screens): only what this app calls. */
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.model.Conversation;

/**
 * Not connected to any IM server, and IMKit's own chat screen is not part of the app here:
 * starting a chat opens nothing, and no message arrives, so the unread count never changes.
 */
public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    private OnReceiveUnreadCountChangedListener unreadCountListener;
    private Conversation.ConversationType[] unreadCountTypes;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public void startPrivateChat(Context context, String targetId, String title) {
    }

    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
            Conversation.ConversationType... types) {
        this.unreadCountListener = listener;
        this.unreadCountTypes = types;
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }
}
