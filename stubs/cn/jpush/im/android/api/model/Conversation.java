/* Stand-in for JMessage (JPush IM; not served by Maven Central, needs its maker's IM servers): only what this app calls. */
package cn.jpush.im.android.api.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;

/**
 * A conversation and its messages, kept in memory for as long as the app runs (the SDK keeps them
 * in its local database). Only conversations that the app itself creates exist.
 */
public class Conversation {
    private static final List<Conversation> stored = new ArrayList<>();

    private final ConversationType type;
    private final String targetId;
    private final String targetAppKey;
    private final String title;
    private int unreadCount;
    private final List<Message> messages = new ArrayList<>();

    public Conversation(String title, int unreadCount) {
        this(ConversationType.single, "", null, title, unreadCount);
    }

    private Conversation(ConversationType type, String targetId, String targetAppKey, String title, int unreadCount) {
        this.type = type;
        this.targetId = targetId;
        this.targetAppKey = targetAppKey;
        this.title = title;
        this.unreadCount = unreadCount;
    }

    /** The existing single conversation with this user, else a new one; null for an empty user name. */
    public static synchronized Conversation createSingleConversation(String userName, String appKey) {
        if (TextUtils.isEmpty(userName)) {
            return null;
        }
        Conversation conv = find(ConversationType.single, userName);
        if (conv == null) {
            conv = new Conversation(ConversationType.single, userName, appKey, userName, 0);
            stored.add(conv);
        }
        return conv;
    }

    /** The existing conversation of this group, else a new one. */
    public static synchronized Conversation createGroupConversation(long groupId) {
        String id = String.valueOf(groupId);
        Conversation conv = find(ConversationType.group, id);
        if (conv == null) {
            conv = new Conversation(ConversationType.group, id, null, id, 0);
            stored.add(conv);
        }
        return conv;
    }

    /** The stand-in's store, read by JMessageClient (not SDK API): the conversation kept for this target, or null. */
    public static synchronized Conversation find(ConversationType type, String targetId) {
        for (Conversation conv : stored) {
            if (conv.type == type && conv.targetId.equals(targetId)) {
                return conv;
            }
        }
        return null;
    }

    /** The stand-in's store, read by JMessageClient (not SDK API): every conversation kept. */
    public static synchronized List<Conversation> findAll() {
        return new ArrayList<>(stored);
    }

    public ConversationType getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    public String getTitle() {
        return title;
    }

    public boolean resetUnreadCount() {
        unreadCount = 0;
        return true;
    }

    /** Every message of this conversation, oldest first. */
    public synchronized List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    /** A new text message to this conversation's target, kept in the conversation; send it with JMessageClient.sendMessage. */
    public synchronized Message createSendTextMessage(String text) {
        Message message = new Message(targetId, targetAppKey, type, new TextContent(text));
        messages.add(message);
        return message;
    }
}
