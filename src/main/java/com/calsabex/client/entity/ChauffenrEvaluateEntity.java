/*
 * Plain holder for one evaluation's name, text, score and time. It does not implement
 * Serializable, so it cannot be placed in an Intent extra as a Serializable.
 */
package com.calsabex.client.entity;

/**
 * 司机评价
 */
public class ChauffenrEvaluateEntity {

    private String name;
    private String content;
    /**
     * The score is kept as text, so any arithmetic on it needs a parse first.
     */
    private String point;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
