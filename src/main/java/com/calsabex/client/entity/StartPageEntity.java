/*
 * Holds one record made of a picture URL and a link URL, ints for ad type, app type, id, status
 * and playing time, and several timestamp strings. Every value is stored as given, so scheduling
 * by onlineTime and offlineTime, or checking status, is left to callers.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

/**
 * 类说明：启动页面
 */

public class StartPageEntity implements Serializable{

    private int adType;
    private int appType;
    private String createTime;
    /**
     * hrefUrl and picUrl are plain strings with no URL validation.
     */
    private String hrefUrl;
    private int id;
    /**
     * offlineTime and onlineTime are raw strings, and nothing here checks that onlineTime precedes
     * offlineTime.
     */
    private String offlineTime;
    private String onlineTime;
    private String operator;
    private String picUrl;
    /**
     * playingTime is a plain int with no unit or range check, so zero or a negative value is
     * stored as given.
     */
    private int playingTime;
    private String screenName;
    /**
     * status, adType and appType default to 0 until they are set, so an unset field reads the same
     * as an explicit 0.
     */
    private int status;
    private String updateTime;

    public int getAdType() {
        return adType;
    }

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

    public String getOperator() {
        return operator;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getPlayingTime() {
        return playingTime;
    }

    public String getScreenName() {
        return screenName;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAdType(int adType) {
        this.adType = adType;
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

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPlayingTime(int playingTime) {
        this.playingTime = playingTime;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
