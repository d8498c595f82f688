/*
 * Gathers an invitation code, a numeric prize, image and link URLs, a prize URL, today's and total
 * commission and a ranking list into one Serializable holder. Only invitationPrize is a number;
 * the commission figures are Strings, so callers parse them before doing arithmetic.
 */
package com.calsabex.client.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance with a non-empty ranking also writes each of its elements, so
 * CommissionRanked must be serializable or writing throws NotSerializableException.
 */
public class InviteEntity implements Serializable {

    //邀请码
    private String invitationNum;
    //邀请奖励
    private double invitationPrize;
    //邀请图片地址
    private String invitationUrlImg;
    //邀请网址
    private String invitationUrl;
    private String prizeUrl;
    //今日邀请奖励
    private String todayCommission;
    //累计邀请奖励
    private String totalCommission;
    //排名
    private List<CommissionRanked> ranking;

    public String getInvitationNum() {
        return invitationNum;
    }

    /**
     * A double defaults to 0.0, so an unset prize and a zero prize read the same.
     */
    public double getInvitationPrize() {
        return invitationPrize;
    }

    public String getInvitationUrl() {
        return invitationUrl;
    }

    public String getInvitationUrlImg() {
        return invitationUrlImg;
    }

    public String getPrizeUrl() {
        return prizeUrl;
    }

    public List<CommissionRanked> getRanking() {
        return ranking;
    }

    public String getTodayCommission() {
        return todayCommission;
    }

    public String getTotalCommission() {
        return totalCommission;
    }

    public void setInvitationNum(String invitationNum) {
        this.invitationNum = invitationNum;
    }

    public void setInvitationPrize(double invitationPrize) {
        this.invitationPrize = invitationPrize;
    }

    public void setInvitationUrl(String invitationUrl) {
        this.invitationUrl = invitationUrl;
    }

    public void setInvitationUrlImg(String invitationUrlImg) {
        this.invitationUrlImg = invitationUrlImg;
    }

    public void setPrizeUrl(String prizeUrl) {
        this.prizeUrl = prizeUrl;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show through
     * getRanking.
     */
    public void setRanking(List<CommissionRanked> ranking) {
        this.ranking = ranking;
    }

    public void setTodayCommission(String todayCommission) {
        this.todayCommission = todayCommission;
    }

    public void setTotalCommission(String totalCommission) {
        this.totalCommission = totalCommission;
    }
}
