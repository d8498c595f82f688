/*
 * Holds four display strings, a date-time, a day label, a detail label and a content message, with
 * plain accessors and no parsing.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class LogisticsInfo implements Serializable {

    /**
     * dateTime : 2017-02-21 11:10:00
     * dateDay : 今天
     * detail : 上午
     * content : 离您 1.06公里，请您记得备好押金等候，司机电话：13800000000
     */

    private String dateTime;
    /**
     * dateDay is stored on its own; nothing here derives it from dateTime, so the two stay in step
     * only if set together.
     */
    private String dateDay;
    private String detail;
    private String content;

    public String getContent() {
        return content;
    }

    public String getDateDay() {
        return dateDay;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getDetail() {
        return detail;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDateDay(String dateDay) {
        this.dateDay = dateDay;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
