/*
 * Holds one notice's id, style and app-type codes, picture and link URLs, online and offline
 * times, a status code and creation and update timestamps, all set and read through plain
 * accessors.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class NoticeEntity implements Serializable{

    /**
     * id : 1
     * style : 1
     * appType : 4
     * picUrl : http://images.example/notice-1-original
     * hrefUrl : https://www.baidu.com
     * onlineTime : null
     * offlineTime : null
     * status : 1
     * createTime : 2018-02-26T06:34:40.000+0000
     * updateTime : 2018-02-26T06:34:40.000+0000
     */

    private int id;
    /**
     * style, appType, id and status are primitive ints, so each reads 0 until set and can never
     * hold null.
     */
    private int style;
    private int appType;
    private String picUrl;
    /**
     * hrefUrl and picUrl are stored exactly as given; no URL format is checked.
     */
    private String hrefUrl;
    /**
     * onlineTime and offlineTime are Strings, so the null shown in the sample stays null rather
     * than becoming 0.
     */
    private String onlineTime;
    private String offlineTime;
    private int status;
    /**
     * Timestamps stay as raw text with a +0000 offset in the sample; parsing is left to callers.
     */
    private String createTime;
    private String updateTime;

    public int getAppType() {
        return appType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHrefUrl() {
        return hrefUrl;
    }

    public int getId() {
        return id;
    }

    public String getOfflineTime() {
        return offlineTime;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getStatus() {
        return status;
    }

    public int getStyle() {
        return style;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHrefUrl(String hrefUrl) {
        this.hrefUrl = hrefUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOfflineTime(String offlineTime) {
        this.offlineTime = offlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
