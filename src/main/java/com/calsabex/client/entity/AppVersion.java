/*
 * Serializable holder for the server's newest-version details: code, name, release notes, update
 * type and package location.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

/**
 * 服务端的新版本信息；updateType 区分更新方式
 */
public class AppVersion implements Serializable {

    /**
     * Kept as a String, so comparing it with an integer version code needs a parse, and
     * Integer.parseInt throws NumberFormatException on non-numeric text.
     */
    private String versionCode;
    private String versionName;
    /*更新说明*/
    private String versionIntroduce;
    /**
     * 0 when the response leaves it out.
     */
    private int updateType;
    /*安装包地址*/
    private String fileUrl;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionIntroduce() {
        return versionIntroduce;
    }

    public void setVersionIntroduce(String versionIntroduce) {
        this.versionIntroduce = versionIntroduce;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
