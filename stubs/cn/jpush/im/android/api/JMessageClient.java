/* Stand-in for JMessage (JPush IM; not served by Maven Central, needs its maker's IM servers): only what this app calls. */
package cn.jpush.im.android.api;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

/**
 * No IM server can be reached here: a login fails with 871310 (network not available), so the
 * user stays logged out and calls that need a login fail with 871300. Callbacks are answered on
 * the main thread, as the real SDK does. No message ever arrives, so the only conversations are
 * those the app creates itself, nothing is unread, no event is posted to the registered
 * receivers, and a message sent fails with 871300.
 */
public class JMessageClient {
    static final int ERROR_NETWORK_NOT_AVAILABLE = 871310;
    static final int ERROR_NOT_LOGGED_IN = 871300;

    private static final List<Object> eventReceivers = new ArrayList<>();

    public static void login(String userName, String password, BasicCallback callback) {
        answer(callback, ERROR_NETWORK_NOT_AVAILABLE, "Network not available,please check your network connection.");
    }

    public static void logout() {
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        answer(callback, ERROR_NOT_LOGGED_IN, "Have not logged in.");
    }

    public static synchronized void registerEventReceiver(Object receiver) {
        if (receiver != null && !eventReceivers.contains(receiver)) {
            eventReceivers.add(receiver);
        }
    }

    public static synchronized void unRegisterEventReceiver(Object receiver) {
        eventReceivers.remove(receiver);
    }

    public static int getAllUnReadMsgCount() {
        return 0;
    }

    /** The conversation the app created with this user, or null. */
    public static Conversation getSingleConversation(String userName, String appKey) {
        return Conversation.find(ConversationType.single, userName);
    }

    /** The conversation the app created for this group, or null. */
    public static Conversation getGroupConversation(long groupId) {
        return Conversation.find(ConversationType.group, String.valueOf(groupId));
    }

    public static List<Conversation> getConversationList() {
        return Conversation.findAll();
    }

    /** Not logged in (no IM server), so the send fails; the result goes to the message's send callback. */
    public static void sendMessage(final Message message) {
        message.sendStarted();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                message.sendCompleted(ERROR_NOT_LOGGED_IN, "Have not logged in.");
            }
        });
    }

    private static void answer(final BasicCallback callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, desc);
            }
        });
    }
}
