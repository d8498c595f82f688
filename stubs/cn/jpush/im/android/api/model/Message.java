/* Stand-in for JMessage (JPush IM; not served by Maven Central, needs its maker's IM servers): only what this app calls. */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.enums.ConversationType;

public class Message {
    private final String targetId;
    private final String fromAppKey;
    private final ConversationType targetType;

    public Message(String targetId, String fromAppKey, ConversationType targetType) {
        this.targetId = targetId;
        this.fromAppKey = fromAppKey;
        this.targetType = targetType;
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
}
