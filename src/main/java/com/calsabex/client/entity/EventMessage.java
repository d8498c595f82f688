/*
 * Carries an event as an int id plus optional text. The constructors fix id and message, while the
 * public code field can be set freely and defaults to 0.
 */
package com.calsabex.client.entity;

/**
 * EventBus 消息：id 区分事件，message 携带内容（多为订单号）
 */
public class EventMessage {

    private int id;
    private String message;
    public int code;

    /**
     * Leaves message null, so getMessage returns null for events built this way.
     */
    public EventMessage(int id) {
        this.id = id;
    }

    public EventMessage(int id, String message) {
        this.id = id;
        this.message = message;
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }
}
