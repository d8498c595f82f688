/*
 * Holds one user entry as plain fields. Times are kept as strings, and level and userType are ints
 * whose meanings are not defined here.
 */
package com.calsabex.client.entity;

/**
 * Does not implement Serializable, so writing an instance with ObjectOutputStream throws
 * NotSerializableException.
 */
public class RecommendBean {

    /**
     * createTime and lastLoginTime are unparsed strings, so comparing or sorting them requires the
     * caller to parse them in a known format first.
     */
    private String createTime;
    private String imgUrl;
    private String lastLoginTime;
    private int level;
    private String remindStr;
    private String tel;
    /**
     * userId defaults to 0 until it is set, so a 0 here cannot be told apart from an id that was
     * never assigned.
     */
    private int userId;
    private String userStr;
    private int userType;

    public String getCreateTime() {
        return createTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public int getLevel() {
        return level;
    }

    public String getRemindStr() {
        return remindStr;
    }

    public String getTel() {
        return tel;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserStr() {
        return userStr;
    }

    public int getUserType() {
        return userType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRemindStr(String remindStr) {
        this.remindStr = remindStr;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserStr(String userStr) {
        this.userStr = userStr;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
