/*
 * Holds one points record for display; the title, the points amount and the time are all kept as
 * strings, so no number or date parsing happens in this class.
 */
package com.calsabex.client.entity;

/**
 * 积分记录
 */
public class PointEntity {

    private String titleName;
    private String point;
    private String time;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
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
