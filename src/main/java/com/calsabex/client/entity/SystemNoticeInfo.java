/*
 * Holds the text content of one system notice in a serializable bean with a getter and a setter.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

/**
 * 系统公告
 */
public class SystemNoticeInfo implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
