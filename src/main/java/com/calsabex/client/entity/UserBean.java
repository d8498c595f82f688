/*
 * Holds one user's account record as a mutable, serializable bean, where each private field is
 * read and written through a plain getter and setter pair. Getters for chineseName, rongYunToken,
 * rongYunUserId, tel and token pass the value through StringUtils.isEmpty and return "" in its
 * place when that check reports empty. Every other getter returns the stored value as it is.
 * Setters store their arguments unchanged, so any normalising happens only on read. toString reads
 * the fields directly, and no method needs another to be called first.
 */
package com.calsabex.client.entity;

import com.calsabex.client.util.StringUtils;

import java.io.Serializable;

/**
 * Implements Serializable with no custom hooks, so default Java serialization writes every
 * non-static field, including the block declared after toString; adding, removing or retyping a
 * field changes the serialized form.
 */
public class UserBean implements Serializable {

    /**
     * Stored exactly as setToken receives it; getToken swaps an empty value for "", but toString
     * prints the raw field, so a never-set token shows there as token='null'.
     */
    private String token;
    /**
     * Primitive int, so it reads 0 until setId runs; this class cannot tell a never-set id from a
     * real id of 0.
     */
    private int id;
    private String userName;
    private String pwd;
    private String chineseName;
    private String englishName;
    private String tel;
    private String nick;
    private String idCard;
    /**
     * Integer code with no mapping in this class; it reads 0 until setSex is called.
     */
    private int sex;
    private String picUrl;
    private String liveAddr;
    /**
     * Like sex, invitationType, validStatus and appealStatus, an int code whose meaning is decided
     * outside this class; each reads 0 until its setter runs and any int is accepted.
     */
    private int status;
    private String idCardFrontPicUrl;
    private String idCardBackPicUrl;
    /**
     * Held as a double that defaults to 0.0; in toString it goes through string concatenation, so
     * 12.5 prints as balance=12.5 and a whole 100 prints as balance=100.0.
     */
    private double balance;
    //    融云的token
    private String rongYunToken;
    private String rongYunUserId;
    private String imUsername;
    private String imPassword;
    /**
     * Plain int carried through unchanged; no unit or range is enforced here, so negative values
     * are stored as given.
     */
    private int nextUploadPosGap;
    //    支付密码
    private String payPwd;


    //积分
    private String integration;

    private String invitationPrize;

    //    所在地
    private String ownRegion;

    //    注册城市
    private String regCity;

    /**
     * Spelled as shown, and the getter and setter follow that spelling, so the bean property is
     * avaliableIntegration; correcting the spelling renames the accessor pair as well.
     */
    private String avaliableIntegration;

    private String marketingRuleId;
    private String bizCityId;

    private String ownCity;

    private int invitationType;

    private String invitationId;

    private int validStatus;

    /**
     * Kept as a String like every time field in this class; no parsing or format check happens
     * here, so any text is accepted.
     */
    private String validTime;

    private String highFrequencyStatus;

    private String highFrequencyTime;

    private String actualInvitationUserName;

    private String invitationDepartment;

    private String regDistrict;

    private String regTownship;

    private String currentAppInfo;

    private String invitationSalesman;

    /**
     * Reads a field declared near the end of the class; Java lets methods use an instance field
     * before its declaration line, so its position has no effect.
     */
    public String getAccountFreezeReason() {
        return accountFreezeReason;
    }

    public String getAccountFreezeTimeStr() {
        return accountFreezeTimeStr;
    }

    public String getActualInvitationUserName() {
        return actualInvitationUserName;
    }

    public String getAppealContent() {
        return appealContent;
    }

    public String getAppealOperatorRemark() {
        return appealOperatorRemark;
    }

    public int getAppealStatus() {
        return appealStatus;
    }

    public String getAvaliableIntegration() {
        return avaliableIntegration;
    }

    public double getBalance() {
        return balance;
    }

    public String getBizCityId() {
        return bizCityId;
    }

    /**
     * Returns "" when StringUtils.isEmpty reports chineseName empty, otherwise the stored text;
     * for example after setChineseName("") this returns "", and after setChineseName("abc") it
     * returns "abc".
     */
    public String getChineseName() {
        if (StringUtils.isEmpty(chineseName)) {
            return "";
        }
        return chineseName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCurrentAppInfo() {
        return currentAppInfo;
    }

    /**
     * Unlike getChineseName there is no empty check here, so a never-set englishName comes back as
     * null.
     */
    public String getEnglishName() {
        return englishName;
    }

    public String getHighFrequencyStatus() {
        return highFrequencyStatus;
    }

    public String getHighFrequencyTime() {
        return highFrequencyTime;
    }

    public int getId() {
        return id;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIdCardBackPicUrl() {
        return idCardBackPicUrl;
    }

    public String getIdCardFrontPicUrl() {
        return idCardFrontPicUrl;
    }

    public String getImPassword() {
        return imPassword;
    }

    public String getImUsername() {
        return imUsername;
    }

    public String getIntegration() {
        return integration;
    }

    public String getInvitationDepartment() {
        return invitationDepartment;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public String getInvitationPrize() {
        return invitationPrize;
    }

    public String getInvitationSalesman() {
        return invitationSalesman;
    }

    public int getInvitationType() {
        return invitationType;
    }

    public String getLiveAddr() {
        return liveAddr;
    }

    public String getMarketingRuleId() {
        return marketingRuleId;
    }

    public int getNextUploadPosGap() {
        return nextUploadPosGap;
    }

    public String getNick() {
        return nick;
    }

    public String getOwnCity() {
        return ownCity;
    }

    public String getOwnRegion() {
        return ownRegion;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPwd() {
        return pwd;
    }

    public String getRegCity() {
        return regCity;
    }

    public String getRegDistrict() {
        return regDistrict;
    }

    public String getRegTownship() {
        return regTownship;
    }

    /**
     * Applies the same empty-to-"" substitution as getChineseName; the field itself keeps whatever
     * setRongYunToken stored.
     */
    public String getRongYunToken() {
        if (StringUtils.isEmpty(rongYunToken)) {
            return "";
        }
        return rongYunToken;
    }

    /**
     * Same substitution as getRongYunToken, applied to rongYunUserId, so callers receive "" rather
     * than the empty stored value.
     */
    public String getRongYunUserId() {
        if (StringUtils.isEmpty(rongYunUserId)) {
            return "";
        }
        return rongYunUserId;
    }

    public int getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Same substitution as getChineseName, so callers can concatenate or compare the result
     * directly whenever isEmpty counted the stored value as empty.
     */
    public String getTel() {
        if (StringUtils.isEmpty(tel)) {
            return "";
        }
        return tel;
    }

    /**
     * Returns "" for a value StringUtils.isEmpty reports empty, otherwise the token as set;
     * toString bypasses this and prints the raw field.
     */
    public String getToken() {
        if (StringUtils.isEmpty(token)) {
            return "";
        }
        return token;
    }

    public String getUnfreezeTimeStr() {
        return unfreezeTimeStr;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Returns the raw field with no empty check, so null comes back when setUserName was never
     * called.
     */
    public String getUserName() {
        return userName;
    }

    public int getValidStatus() {
        return validStatus;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setAccountFreezeReason(String accountFreezeReason) {
        this.accountFreezeReason = accountFreezeReason;
    }

    public void setAccountFreezeTimeStr(String accountFreezeTimeStr) {
        this.accountFreezeTimeStr = accountFreezeTimeStr;
    }

    public void setActualInvitationUserName(String actualInvitationUserName) {
        this.actualInvitationUserName = actualInvitationUserName;
    }

    public void setAppealContent(String appealContent) {
        this.appealContent = appealContent;
    }

    public void setAppealOperatorRemark(String appealOperatorRemark) {
        this.appealOperatorRemark = appealOperatorRemark;
    }

    public void setAppealStatus(int appealStatus) {
        this.appealStatus = appealStatus;
    }

    public void setAvaliableIntegration(String avaliableIntegration) {
        this.avaliableIntegration = avaliableIntegration;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setBizCityId(String bizCityId) {
        this.bizCityId = bizCityId;
    }

    /**
     * Stores the argument unchanged, whether it is null or ""; the substitution happens only in
     * getChineseName.
     */
    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrentAppInfo(String currentAppInfo) {
        this.currentAppInfo = currentAppInfo;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setHighFrequencyStatus(String highFrequencyStatus) {
        this.highFrequencyStatus = highFrequencyStatus;
    }

    public void setHighFrequencyTime(String highFrequencyTime) {
        this.highFrequencyTime = highFrequencyTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdCardBackPicUrl(String idCardBackPicUrl) {
        this.idCardBackPicUrl = idCardBackPicUrl;
    }

    public void setIdCardFrontPicUrl(String idCardFrontPicUrl) {
        this.idCardFrontPicUrl = idCardFrontPicUrl;
    }

    public void setImPassword(String imPassword) {
        this.imPassword = imPassword;
    }

    public void setImUsername(String imUsername) {
        this.imUsername = imUsername;
    }

    public void setIntegration(String integration) {
        this.integration = integration;
    }

    public void setInvitationDepartment(String invitationDepartment) {
        this.invitationDepartment = invitationDepartment;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }

    public void setInvitationPrize(String invitationPrize) {
        this.invitationPrize = invitationPrize;
    }

    public void setInvitationSalesman(String invitationSalesman) {
        this.invitationSalesman = invitationSalesman;
    }

    public void setInvitationType(int invitationType) {
        this.invitationType = invitationType;
    }

    public void setLiveAddr(String liveAddr) {
        this.liveAddr = liveAddr;
    }

    public void setMarketingRuleId(String marketingRuleId) {
        this.marketingRuleId = marketingRuleId;
    }

    public void setNextUploadPosGap(int nextUploadPosGap) {
        this.nextUploadPosGap = nextUploadPosGap;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setOwnCity(String ownCity) {
        this.ownCity = ownCity;
    }

    public void setOwnRegion(String ownRegion) {
        this.ownRegion = ownRegion;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setRegCity(String regCity) {
        this.regCity = regCity;
    }

    public void setRegDistrict(String regDistrict) {
        this.regDistrict = regDistrict;
    }

    public void setRegTownship(String regTownship) {
        this.regTownship = regTownship;
    }

    public void setRongYunToken(String rongYunToken) {
        this.rongYunToken = rongYunToken;
    }

    public void setRongYunUserId(String rongYunUserId) {
        this.rongYunUserId = rongYunUserId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Overwrites the previous token with no check, and the next getToken reflects it at once.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setUnfreezeTimeStr(String unfreezeTimeStr) {
        this.unfreezeTimeStr = unfreezeTimeStr;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setValidStatus(int validStatus) {
        this.validStatus = validStatus;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    /**
     * Concatenates every field, 50 in all, by reading each one directly, so the getters' ""
     * substitution does not apply here. Some values are wrapped in single quotes and some are not:
     * regCity "abc" prints as regCity='abc', while ownRegion "abc" prints as ownRegion=abc. A null
     * field prints as null, and inside the quotes for a quoted field, as in token='null'.
     */
    @Override
    public String toString() {
        return "UserBean{" +
                "token='" + token + '\'' +
                ", id=" + id +
                ", userName='" + userName + '\'' +
                ", pwd='" + pwd + '\'' +
                ", chineseName='" + chineseName + '\'' +
                ", englishName='" + englishName + '\'' +
                ", tel='" + tel + '\'' +
                ", nick='" + nick + '\'' +
                ", idCard='" + idCard + '\'' +
                ", sex=" + sex +
                ", picUrl='" + picUrl + '\'' +
                ", liveAddr='" + liveAddr + '\'' +
                ", status=" + status +
                ", idCardFrontPicUrl='" + idCardFrontPicUrl + '\'' +
                ", idCardBackPicUrl='" + idCardBackPicUrl + '\'' +
                ", balance=" + balance +
                ", rongYunToken='" + rongYunToken + '\'' +
                ", rongYunUserId='" + rongYunUserId + '\'' +
                ", imUsername='" + imUsername + '\'' +
                ", imPassword='" + imPassword + '\'' +
                ", nextUploadPosGap=" + nextUploadPosGap +
                ", payPwd='" + payPwd + '\'' +
                ", integration='" + integration + '\'' +
                ", invitationPrize='" + invitationPrize + '\'' +
                ", ownRegion=" + ownRegion +
                ", regCity='" + regCity + '\'' +
                ", avaliableIntegration='" + avaliableIntegration + '\'' +
                ", marketingRuleId=" + marketingRuleId +
                ", bizCityId='" + bizCityId + '\'' +
                ", ownCity=" + ownCity +
                ", invitationType=" + invitationType +
                ", invitationId=" + invitationId +
                ", validStatus=" + validStatus +
                ", validTime=" + validTime +
                ", highFrequencyStatus=" + highFrequencyStatus +
                ", highFrequencyTime=" + highFrequencyTime +
                ", actualInvitationUserName=" + actualInvitationUserName +
                ", invitationDepartment=" + invitationDepartment +
                ", regDistrict='" + regDistrict + '\'' +
                ", regTownship='" + regTownship + '\'' +
                ", currentAppInfo='" + currentAppInfo + '\'' +
                ", invitationSalesman=" + invitationSalesman +
                ", appealStatus=" + appealStatus +
                ", accountFreezeReason='" + accountFreezeReason + '\'' +
                ", appealContent=" + appealContent +
                ", appealOperatorRemark=" + appealOperatorRemark +
                ", unfreezeTimeStr='" + unfreezeTimeStr + '\'' +
                ", accountFreezeTimeStr='" + accountFreezeTimeStr + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }

    /**
     * These fields come after toString in the source but are ordinary instance fields, serialized
     * and printed like the rest; createTime and updateTime are plain strings with no format
     * enforced here.
     */
    private String createTime;
    private String updateTime;
    private String accountFreezeReason;
    private String unfreezeTimeStr;
    private String accountFreezeTimeStr;
    private String appealOperatorRemark;
    private String appealContent;
    /**
     * int, so it reads 0 until setAppealStatus is called, the same as the other status codes.
     */
    private int appealStatus;

}
