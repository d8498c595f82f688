/*
 * Serializable data holder for one activity, with plain getters and setters and no logic of its
 * own. Being Serializable, it can be placed in an Intent extra or a Bundle.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

/**
 * 活动中心的活动：列表显示标题、时间和图片，详情的 content 为 HTML
 */
public class ActivitBean implements Serializable {

    /**
     * Reads as 0 when the response leaves it out.
     */
    private int id;
    private String title;
    /*活动内容（HTML）*/
    private String content;
    private String picUrl;
    /**
     * Kept as text and not parsed, so it is shown exactly as received.
     */
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
