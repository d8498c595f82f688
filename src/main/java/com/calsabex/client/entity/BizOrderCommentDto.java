/*
 * Serializable holder for one comment's text and numeric score.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

/**
 * 用户对司机的评价
 */
public class BizOrderCommentDto implements Serializable {

    private String content;
    /**
     * 0.0 when absent, which looks the same as a real score of zero.
     */
    private double score;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
