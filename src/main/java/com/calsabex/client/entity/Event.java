/*
 * Carries one chat-related event: its EventType, a Conversation, a draft string and a long
 * friendId. Values go in through the constructor or the nested Builder and are then only read,
 * since no setters exist on Event. Callers chain the Builder setters in any order, then call
 * build.
 */
package com.calsabex.client.entity;

import cn.jpush.im.android.api.model.Conversation;

/**
 * 事件通信实体
 * POJO类
 */
public class Event {
    private Conversation conversation;//会话
    private String draft;//草稿
    private long friendId;
    private EventType type;//事件类型

    /**
     * The parameter order is type, conversation, draft, friendId, and the Builder calls it in
     * exactly that order.
     */
    public Event(EventType type, Conversation conversation, String draft, long friendId) {
        this.type = type;
        this.conversation = conversation;
        this.draft = draft;
        this.friendId = friendId;
    }
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private Conversation conversation;
        private String draft;
        private long friendId;
        private EventType type;

        /**
         * Each call creates a new Event from the builder's current values, so the builder can be
         * reused. Unset object fields stay null and friendId stays 0.
         */
        public Event build() {
            return new Event(type, conversation, draft, friendId);
        }

        public Builder setConversation(Conversation conversation) {
            this.conversation = conversation;
            return this;
        }

        public Builder setDraft(String draft) {
            this.draft = draft;
            return this;
        }

        public Builder setFriendId(long friendId) {
            this.friendId = friendId;
            return this;
        }

        public Builder setType(EventType type) {
            this.type = type;
            return this;
        }
    }

    public Conversation getConversation() {
        return conversation;
    }

    public String getDraft() {
        return draft;
    }

    public long getFriendId() {
        return friendId;
    }

    public EventType getType() {
        return type;
    }
}
