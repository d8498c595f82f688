/* Stand-in for JMessage (JPush IM; not served by Maven Central, needs its maker's IM servers): only what this app calls. */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

public class Message {
    private final String targetId;
    private final String fromAppKey;
    private final ConversationType targetType;
    private MessageContent content;
    private MessageStatus status = MessageStatus.created;
    private BasicCallback sendCompleteCallback;

    public Message(String targetId, String fromAppKey, ConversationType targetType) {
        this.targetId = targetId;
        this.fromAppKey = fromAppKey;
        this.targetType = targetType;
    }

    Message(String targetId, String fromAppKey, ConversationType targetType, MessageContent content) {
        this(targetId, fromAppKey, targetType);
        this.content = content;
    }

    public String getTargetID() {
        return targetId;
    }

    public String getFromAppKey() {
        return fromAppKey;
    }

    public ConversationType getTargetType() {
        return targetType;
    }

    public MessageContent getContent() {
        return content;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        this.sendCompleteCallback = callback;
    }

    /** The stand-in's hook for JMessageClient.sendMessage (not SDK API): the message is on its way. */
    public void sendStarted() {
        status = MessageStatus.send_going;
    }

    /** The stand-in's hook for JMessageClient.sendMessage (not SDK API): records the outcome and reports it. */
    public void sendCompleted(int code, String desc) {
        status = code == 0 ? MessageStatus.send_success : MessageStatus.send_fail;
        if (sendCompleteCallback != null) {
            sendCompleteCallback.gotResult(code, desc);
        }
    }
}
