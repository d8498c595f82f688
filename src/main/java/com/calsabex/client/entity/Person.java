/*
 * Serializable profile record for one user account, holding identity, contact, balance, score and
 * counter fields behind plain accessors, plus a toString that prints every field. Some counters
 * are ints or longs, while others, such as the pending order counts and the coupon count, are
 * Strings. Code that does arithmetic on the String counters must parse them and handle null or
 * non-numeric values.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class Person implements Serializable {
    private int id;
    private String picUrl;
    private String tel;
    private String nick;
    private int creditScore;
    /**
     * Kept as a double with no bounds, so a negative value is stored as given.
     */
    private double balance;
    private int attentionDriverCount;
    /**
     * A long, unlike the int counters, so it can hold counts beyond the int range.
     */
    private long unReadMessageAmount;
    private String unfreezeTimeStr;
    /**
     * An int code with no meaning defined here; it reads 0 when never set.
     */
    private int status;
    /**
     * Both integration fields are Strings, unlike creditScore, so parse them before comparing; as
     * strings, "10" sorts before "9".
     */
    private String integration;
    private String avaliableIntegration;
    private String waitPayBizOrderAmount;//待付款订单数量
    private String waitReciveBizOrderAmount;//待收货订单数量
    private String couponsNum;//优惠券数量

    public int getAttentionDriverCount() {
        return attentionDriverCount;
    }

    public String getAvaliableIntegration() {
        return avaliableIntegration;
    }

    public double getBalance() {
        return balance;
    }

    public String getCouponsNum() {
        return couponsNum;
    }

    public int getCreditScore() {
        return creditScore;
    }

    public int getId() {
        return id;
    }

    public String getIntegration() {
        return integration;
    }

    public String getNick() {
        return nick;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getTel() {
        return tel;
    }

    public long getUnReadMessageAmount() {
        return unReadMessageAmount;
    }

    public String getUnfreezeTimeStr() {
        return unfreezeTimeStr;
    }

    public String getWaitPayBizOrderAmount() {
        return waitPayBizOrderAmount;
    }

    public String getWaitReciveBizOrderAmount() {
        return waitReciveBizOrderAmount;
    }

    public void setAttentionDriverCount(int attentionDriverCount) {
        this.attentionDriverCount = attentionDriverCount;
    }

    public void setAvaliableIntegration(String avaliableIntegration) {
        this.avaliableIntegration = avaliableIntegration;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setCouponsNum(String couponsNum) {
        this.couponsNum = couponsNum;
    }

    public void setCreditScore(int creditScore) {
        this.creditScore = creditScore;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntegration(String integration) {
        this.integration = integration;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUnReadMessageAmount(long unReadMessageAmount) {
        this.unReadMessageAmount = unReadMessageAmount;
    }

    public void setUnfreezeTimeStr(String unfreezeTimeStr) {
        this.unfreezeTimeStr = unfreezeTimeStr;
    }

    public void setWaitPayBizOrderAmount(String waitPayBizOrderAmount) {
        this.waitPayBizOrderAmount = waitPayBizOrderAmount;
    }

    public void setWaitReciveBizOrderAmount(String waitReciveBizOrderAmount) {
        this.waitReciveBizOrderAmount = waitReciveBizOrderAmount;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order. A null string field prints as the word
        // null inside its quotes, for example nick='null'. The phone number is included, so it
        // appears wherever this text is logged.
        return "Person{" +
                "id=" + id +
                ", picUrl='" + picUrl + '\'' +
                ", tel='" + tel + '\'' +
                ", nick='" + nick + '\'' +
                ", creditScore=" + creditScore +
                ", balance=" + balance +
                ", attentionDriverCount=" + attentionDriverCount +
                ", unReadMessageAmount=" + unReadMessageAmount +
                ", unfreezeTimeStr='" + unfreezeTimeStr + '\'' +
                ", status=" + status +
                ", integration='" + integration + '\'' +
                ", avaliableIntegration='" + avaliableIntegration + '\'' +
                ", waitPayBizOrderAmount='" + waitPayBizOrderAmount + '\'' +
                ", waitReciveBizOrderAmount='" + waitReciveBizOrderAmount + '\'' +
                ", couponsNum='" + couponsNum + '\'' +
                '}';
    }
}
