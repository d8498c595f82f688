/*
 * Pairs a service name with its note text in a serializable bean; both fields stay null until
 * their setters are called.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

/**
 * 下单页的附加服务说明
 */
public class ExtraInfo implements Serializable {

    private String name;
    private String note;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
