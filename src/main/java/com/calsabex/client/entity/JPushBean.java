/*
 * Holds a content type and message text, both Strings, as a Serializable pair with plain
 * accessors.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class JPushBean implements Serializable{

    /**
     * contentType : 1
     * msgContent : 透传的消息内容
     */

    private String contentType;
    /**
     * contentType is text, so compare it with equals, not as a number.
     */
    private String msgContent;

    public String getContentType() {
        return contentType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
}
