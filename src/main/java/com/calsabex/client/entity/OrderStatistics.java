/*
 * Serializable set of order counts, one int per category, each set and read independently. No
 * total is stored or derived, so a caller that needs the overall count must add the six fields
 * itself. For example, 2 finished plus 1 processing with 0 in the other four gives 3.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class OrderStatistics implements Serializable {

    /**
     * All six counts default to 0, so a category missing from the source data reads the same as an
     * empty one.
     */
    private int finishedBizOrderAmount;
    private int otherBizOrderAmount;
    private int processingBizOrderAmount;
    private int waitCommentBizOrderAmount;
    private int waitPayBizOrderAmount;
    private int waitReciveBizOrderAmount;

    public int getFinishedBizOrderAmount() {
        return finishedBizOrderAmount;
    }

    public int getOtherBizOrderAmount() {
        return otherBizOrderAmount;
    }

    public int getProcessingBizOrderAmount() {
        return processingBizOrderAmount;
    }

    public int getWaitCommentBizOrderAmount() {
        return waitCommentBizOrderAmount;
    }

    public int getWaitPayBizOrderAmount() {
        return waitPayBizOrderAmount;
    }

    public int getWaitReciveBizOrderAmount() {
        return waitReciveBizOrderAmount;
    }

    public void setFinishedBizOrderAmount(int finishedBizOrderAmount) {
        this.finishedBizOrderAmount = finishedBizOrderAmount;
    }

    public void setOtherBizOrderAmount(int otherBizOrderAmount) {
        this.otherBizOrderAmount = otherBizOrderAmount;
    }

    public void setProcessingBizOrderAmount(int processingBizOrderAmount) {
        this.processingBizOrderAmount = processingBizOrderAmount;
    }

    public void setWaitCommentBizOrderAmount(int waitCommentBizOrderAmount) {
        this.waitCommentBizOrderAmount = waitCommentBizOrderAmount;
    }

    public void setWaitPayBizOrderAmount(int waitPayBizOrderAmount) {
        this.waitPayBizOrderAmount = waitPayBizOrderAmount;
    }

    public void setWaitReciveBizOrderAmount(int waitReciveBizOrderAmount) {
        this.waitReciveBizOrderAmount = waitReciveBizOrderAmount;
    }
}
