/*
 * Serializable pair of appeal content text and an int appeal type, read and written through plain
 * accessors; the type reads 0 until set.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class AppealBean implements Serializable {

    private String appealContent;
    private int appealType;

    public String getAppealContent() {
        return appealContent;
    }

    public int getAppealType() {
        return appealType;
    }

    public void setAppealContent(String appealContent) {
        this.appealContent = appealContent;
    }

    public void setAppealType(int appealType) {
        this.appealType = appealType;
    }
}
