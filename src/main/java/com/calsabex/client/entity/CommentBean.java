/*
 * Serializable bean holding a person's display data: default car type and licence, phone, picture
 * URL, name, a float score, a follow flag and a list of DriverImpressionDictsBean entries. Each
 * field has a getter and a setter.
 */
package com.calsabex.client.entity;

import java.io.Serializable;
import java.util.List;

public class CommentBean implements Serializable {
    private String defaultCarType;
    private String picUrl;
    private String tel;
    private String defaultLicense;
    /**
     * A float that reads 0.0 when unset, so an unset score looks the same as a real zero score.
     */
    private float score;
    private String chineseName;
    /**
     * A primitive boolean, so it reads false until setUserAlreadyAttetioned is called.
     */
    private boolean userAlreadyAttetioned;

    /**
     * The getter and the setter share the list reference, so edits to the returned list change
     * this bean.
     */
    private List<DriverImpressionDictsBean> driverImpressionDicts;

    public String getChineseName() {
        return chineseName;
    }

    public String getDefaultCarType() {
        return defaultCarType;
    }

    public String getDefaultLicense() {
        return defaultLicense;
    }

    public List<DriverImpressionDictsBean> getDriverImpressionDicts() {
        return driverImpressionDicts;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public float getScore() {
        return score;
    }

    public String getTel() {
        return tel;
    }

    public boolean isUserAlreadyAttetioned() {
        return userAlreadyAttetioned;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public void setDefaultCarType(String defaultCarType) {
        this.defaultCarType = defaultCarType;
    }

    public void setDefaultLicense(String defaultLicense) {
        this.defaultLicense = defaultLicense;
    }

    public void setDriverImpressionDicts(List<DriverImpressionDictsBean> driverImpressionDicts) {
        this.driverImpressionDicts = driverImpressionDicts;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUserAlreadyAttetioned(boolean userAlreadyAttetioned) {
        this.userAlreadyAttetioned = userAlreadyAttetioned;
    }


}
