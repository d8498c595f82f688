/*
 * Serializable result of a phone check, holding a boolean flag and a message string, both set and
 * read as given.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class PhoneCheckBean implements Serializable {

    private boolean exit;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public boolean isExit() {
        return exit;
    }

    public void setExit(boolean exit) {
        this.exit = exit;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Labels the exit field as isExit in the output, matching its getter name rather than the
        // field name.
        return "PhoneCheckBean{" +
                "isExit=" + exit +
                ", msg='" + msg + '\'' +
                '}';
    }
}
