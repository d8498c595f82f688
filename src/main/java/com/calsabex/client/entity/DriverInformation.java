/*
 * Collects a driver's detail view: contact and licence strings, rating statistics, lists of
 * impression counts and user comments, two flags about the current user, and a few counts. Every
 * field has a plain getter and setter, and none is computed from another. Some fields are boxed
 * (Integer or Double), so they can be null, while primitive ones default to zero. toString prints
 * every field for inspection.
 */
package com.calsabex.client.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 司机信息类
 */
public class DriverInformation implements Serializable {

    /**
     * id : 1452
     * driverPicUrl : null
     * driverScore : 5.0
     * driverVehicleType : 迈腾
     * lwh : 4.5|1.6|1.5
     * driverOntimeRate : 100.0
     * driverTradeRate : 0.0
     * commentLevel : 5.0
     * dayEverageMileage : 202.0
     * todayMileage : 0.0
     * service4UTime : 290847118
     * driverIntegration : 37166087
     * impressionNamesAndCount
     * userComments
     * userAlreadyAttetioned :false
     * userAlreadyShielding :false
     * driverState :
     */

    private int id;
    private String driverTel;
    private String driverPicUrl;
    private String driverChineseName;
    private double driverScore;
    private String driverLicense;
    private String driverVehicleType;
    /**
     * lwh is kept as one string. The sample shows three numbers joined by '|', but nothing here
     * splits or checks it.
     */
    private String lwh;
    private double driverOntimeRate;
    private double driverTradeRate;
    private double commentLevel;
    private double dayEverageMileage;
    private double todayMileage;
    private int service4UTime;
    /**
     * driverIntegration is a boxed Double and stays null until set. Unboxing it to double while it
     * is null throws NullPointerException.
     */
    private Double driverIntegration;
    /**
     * Both lists are null until set, and the setters keep the reference they receive. In toString
     * each element prints through its own toString.
     */
    private List<ImpressionCountDto> impressionNamesAndCount;
    private List<BizOrderCommentDto> userComments;
    /**
     * The two flags are primitives and read false until set.
     */
    private boolean userAlreadyAttetioned;
    private boolean userAlreadyShielding;
    /**
     * driverState is an Integer here and can be null, unlike the primitive int driverState in
     * DriverBean. Callers unboxing it must check for null first.
     */
    private Integer driverState;
    public int getId() {
        return id;
    }

    public String getDriverTel() {
        return driverTel;
    }

    public String getDriverPicUrl() {
        return driverPicUrl;
    }

    public String getDriverChineseName() {
        return driverChineseName;
    }

    public double getDriverScore() {
        return driverScore;
    }

    public String getDriverLicense() {
        return driverLicense;
    }

    public String getDriverVehicleType() {
        return driverVehicleType;
    }

    public String getLwh() {
        return lwh;
    }

    public double getDriverOntimeRate() {
        return driverOntimeRate;
    }

    public double getDriverTradeRate() {
        return driverTradeRate;
    }

    public double getCommentLevel() {
        return commentLevel;
    }

    public double getDayEverageMileage() {
        return dayEverageMileage;
    }

    public double getTodayMileage() {
        return todayMileage;
    }

    public int getService4UTime() {
        return service4UTime;
    }

    public Double getDriverIntegration() {
        return driverIntegration;
    }

    public Integer getDriverState() {
        return driverState;
    }

    public List<ImpressionCountDto> getImpressionNamesAndCount() {
        return impressionNamesAndCount;
    }

    public List<BizOrderCommentDto> getUserComments() {
        return userComments;
    }

    public boolean isUserAlreadyAttetioned() {
        return userAlreadyAttetioned;
    }

    public boolean isUserAlreadyShielding() {
        return userAlreadyShielding;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }

    public void setDriverPicUrl(String driverPicUrl) {
        this.driverPicUrl = driverPicUrl;
    }

    public void setDriverChineseName(String driverChineseName) {
        this.driverChineseName = driverChineseName;
    }

    public void setDriverScore(double driverScore) {
        this.driverScore = driverScore;
    }

    public void setDriverLicense(String driverLicense) {
        this.driverLicense = driverLicense;
    }

    public void setDriverVehicleType(String driverVehicleType) {
        this.driverVehicleType = driverVehicleType;
    }

    public void setLwh(String lwh) {
        this.lwh = lwh;
    }

    public void setDriverOntimeRate(double driverOntimeRate) {
        this.driverOntimeRate = driverOntimeRate;
    }

    public void setDriverTradeRate(double driverTradeRate) {
        this.driverTradeRate = driverTradeRate;
    }

    public void setCommentLevel(double commentLevel) {
        this.commentLevel = commentLevel;
    }

    public void setDayEverageMileage(double dayEverageMileage) {
        this.dayEverageMileage = dayEverageMileage;
    }

    public void setTodayMileage(double todayMileage) {
        this.todayMileage = todayMileage;
    }

    public void setService4UTime(int service4UTime) {
        this.service4UTime = service4UTime;
    }

    public void setDriverIntegration(Double driverIntegration) {
        this.driverIntegration = driverIntegration;
    }

    public void setImpressionNamesAndCount(List<ImpressionCountDto> impressionNamesAndCount) {
        this.impressionNamesAndCount = impressionNamesAndCount;
    }

    public void setUserComments(List<BizOrderCommentDto> userComments) {
        this.userComments = userComments;
    }

    public void setUserAlreadyAttetioned(boolean userAlreadyAttetioned) {
        this.userAlreadyAttetioned = userAlreadyAttetioned;
    }

    public void setUserAlreadyShielding(boolean userAlreadyShielding) {
        this.userAlreadyShielding = userAlreadyShielding;
    }
    public void setDriverState(Integer driverState) {
        this.driverState = driverState;
    }

    /**
     * This setter is declared before the field it writes, which Java allows. Passing null replaces
     * the field's initial 0.
     */
    public void setFinishOrderAmount(Integer finishOrderAmount) {
        this.finishOrderAmount = finishOrderAmount;
    }

    /**
     * 完成订单数
     */
    private Integer finishOrderAmount = 0;

    /**
     * 诚信分
     */
    private double creditScore = 0;

    /**
     * 被关注数
     */
    private Integer driverBeAttentionAmount;

    /**
     * A fresh instance returns 0 because of the field's initializer. After
     * setFinishOrderAmount(null) it returns null, and unboxing that to int would throw.
     */
    public Integer getFinishOrderAmount() {
        return finishOrderAmount;
    }

    /**
     * Unlike finishOrderAmount, this count has no initializer, so it returns null until it is set.
     */
    public Integer getDriverBeAttentionAmount() {
        return driverBeAttentionAmount;
    }

    public void setDriverBeAttentionAmount(Integer driverBeAttentionAmount) {
        this.driverBeAttentionAmount = driverBeAttentionAmount;
    }

    /**
     * creditScore is a primitive double initialized to 0, so it is never null.
     */
    public double getCreditScore() {
        return creditScore;
    }

    public void setCreditScore(double creditScore) {
        this.creditScore = creditScore;
    }

    /**
     * Lists all fields, including the three declared after the setters. A field added later
     * appears here only if it is appended by hand. Strings are wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "DriverInformation{" +
                "id=" + id +
                ", driverTel='" + driverTel + '\'' +
                ", driverPicUrl='" + driverPicUrl + '\'' +
                ", driverChineseName='" + driverChineseName + '\'' +
                ", driverScore=" + driverScore +
                ", driverLicense='" + driverLicense + '\'' +
                ", driverVehicleType='" + driverVehicleType + '\'' +
                ", driverOntimeRate=" + driverOntimeRate +
                ", driverTradeRate=" + driverTradeRate +
                ", commentLevel=" + commentLevel +
                ", dayEverageMileage=" + dayEverageMileage +
                ", todayMileage=" + todayMileage +
                ", service4UTime=" + service4UTime +
                ", userAlreadyAttetioned=" + userAlreadyAttetioned +
                ", userAlreadyShielding=" + userAlreadyShielding +
                ", driverIntegration=" + driverIntegration +
                ", driverBeAttentionAmount=" + driverBeAttentionAmount +
                ", driverState=" + driverState +
                ", finishOrderAmount=" + finishOrderAmount +
                ", creditScore=" + creditScore +
                ", lwh='" + lwh + '\'' +
                ", impressionNamesAndCount=" + impressionNamesAndCount +
                ", userComments=" + userComments +
                '}';
    }
}
