/*
 * Holds one evaluation: a name, an avatar value, the text, an int rating and a time string. Each
 * field has a plain getter and setter with no checks or conversion.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class EvaluateEntity implements Serializable {

    /**
     * headscul : http://[wait]
     * drContent : 特别爱笑
     * drEvaluate : 3
     * drDatetime : 2017-01-18 16:18:35
     */

    private String name;
    /**
     * headscul is typed as Object, so any value can be stored. Callers must check its runtime type
     * before using it as a string or URL.
     */
    private Object headscul;
    private String drContent;
    /**
     * drEvaluate has no range check. The sample shows 3, but any int is accepted.
     */
    private int drEvaluate;
    private String drDatetime;

    public String getDrContent() {
        return drContent;
    }

    public String getDrDatetime() {
        return drDatetime;
    }

    public int getDrEvaluate() {
        return drEvaluate;
    }

    public Object getHeadscul() {
        return headscul;
    }

    public String getName() {
        return name;
    }

    public void setDrContent(String drContent) {
        this.drContent = drContent;
    }

    public void setDrDatetime(String drDatetime) {
        this.drDatetime = drDatetime;
    }

    public void setDrEvaluate(int drEvaluate) {
        this.drEvaluate = drEvaluate;
    }

    public void setHeadscul(Object headscul) {
        this.headscul = headscul;
    }

    public void setName(String name) {
        this.name = name;
    }
}
