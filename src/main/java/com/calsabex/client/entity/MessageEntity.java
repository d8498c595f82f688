/*
 * Holds one entry of the message list as a serializable bean: an int id, the text fields no,
 * orderNo, title, content and createTime, and an int flag newMessage, all exposed through getters
 * and setters.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

/**
 * 消息列表的消息；no 为消息编号（推送类型），newMessage 为 1 表示未读
 */
public class MessageEntity implements Serializable {

    private int id;
    private String no;
    private String orderNo;
    private String title;
    private String content;
    /**
     * Kept as a string, so no date parsing or formatting happens in this class.
     */
    private String createTime;
    /**
     * Defaults to 0 when never set, so a fresh entity does not carry the value 1.
     */
    private int newMessage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getNewMessage() {
        return newMessage;
    }

    public void setNewMessage(int newMessage) {
        this.newMessage = newMessage;
    }
}
