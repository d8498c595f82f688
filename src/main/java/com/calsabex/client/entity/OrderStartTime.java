/*
 * Serializable pair of long timestamps for the start of loading and of unloading; both read 0
 * until set, and no unit or ordering between them is enforced here.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class OrderStartTime implements Serializable {
    private long startLoadTime;
    private long startUnloadTime;

    public long getStartLoadTime() {
        return startLoadTime;
    }

    public long getStartUnloadTime() {
        return startUnloadTime;
    }

    public void setStartLoadTime(long startLoadTime) {
        this.startLoadTime = startLoadTime;
    }

    public void setStartUnloadTime(long startUnloadTime) {
        this.startUnloadTime = startUnloadTime;
    }
}
