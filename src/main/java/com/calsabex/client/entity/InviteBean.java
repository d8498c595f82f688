/*
 * Carries a username, user type, show time and remark, all Strings, through plain getters and
 * setters with no checks, so each field is null until set and accepts null or empty text.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class InviteBean implements Serializable {

    //用户名
    private String username;
    //用户类型
    private String userType;
    /**
     * showTime is plain text; any date parsing is up to the caller.
     */
    private String showTime;
    private String remark;

    public String getRemark() {
        return remark;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getUserType() {
        return userType;
    }

    public String getUsername() {
        return username;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
