package com.calsabex.client.entity;

/**
 * 事件类型
 */

public enum EventType {
    /**
     * Declaration order fixes ordinal(), so reordering changes any stored or compared ordinal.
     */
    createConversation,//创建会话
    deleteConversation,//删除会话
    draft,//添加草稿
    addFriend,//添加朋友
}
