/*
 * Carries a price breakdown for one order, namely fee parts, mileage and time figures, car-type
 * ids and coupon data, each behind a get/set pair. Every accessor passes its field through
 * unchanged except getCouponName, which substitutes a fixed placeholder text when the project's
 * StringUtils.isEmpty reports the stored name empty. Nothing here computes totalAmount or
 * userShouldPay from the parts, so callers must keep them consistent. Unset numeric fields read as
 * 0 except couponRecordId, which is an Integer and reads as null.
 */
package com.calsabex.client.entity;

import com.calsabex.client.util.StringUtils;

import java.io.Serializable;

/**
 * No constructor is declared, and no method copies to or from PreOrderBean; fields with matching
 * names, such as costByNight, must be moved across by the caller.
 */
public class PriceDetailDto implements Serializable {
    private int bizCityId ;// 业务城市id
    private String bizCityName ;// 业务城市名称
    /**
     * Raw text kept as given; the class never parses it or checks that it is valid JSON.
     */
    private String bizOrderAddrsJson ;// 地址集合
    private double costByExtraBack ; // 加长费
    private double costByNight ; // 夜间加价
    private double costByOverload ; // 超载费
    private String couponName ; // 优惠券名称
    private double couponPrice ; // 优惠券金额
    /**
     * An Integer rather than an int, so it starts as null, and unboxing that null into an int
     * throws NullPointerException.
     */
    private Integer couponRecordId ; // 优惠券ID
    private double exceedKilometre ; // 超出范围公里
    private double exceedKilometreCost ; // 超出范围公里费用 里程费
    private double exceedKilometrePrice ; // 超出范围公里 每公里单价
    private int exceedTime ; // 超时时长
    /**
     * Named exceedTimePrice here, while PreOrderBean holds the matching amount in exceedTimeCost,
     * so a copy between them must map the names by hand.
     */
    private double exceedTimePrice ; // 超时费用
    private double expectedMileage ; // 预估公里
    private int expressCarTypeId ; // 快递车Id
    private double extraPoolingCarCost ; // 接加长费
    private double flagFallPrice ; // 起步价
    private double freeMileage ; // 赠送公里
    private int freeWaitTime ; // 赠送等待时间
    private double holidayCost ; // 节假日费用
    /**
     * A field PreOrderBean does not have, so copying this breakdown into that bean has no place
     * for this amount.
     */
    private double otherCost ; // 其他费用
    private int poolingCarTypeId ; // 拼车规格id
    private int specialCarTypeId ; // 专车车型id
    private String specialCarTypeName ; // 专车类型显示名称
    private String specification ; // 车型显示名称
    private double specificationFee ; // 车型起步价
    private double totalAmount ; // 金额
    private double userPriseMoney ; // 优惠券减免金额
    /**
     * A String held apart from couponRecordId; the two identifiers are never compared or synced.
     */
    private String userPriseStr ; // 使用的优惠券id
    private int userPriseType ; //优惠券类别
    private String userPriseTypeStr ; // 使用的优惠券类型 string
    /**
     * Set independently of totalAmount, couponPrice and userPriseMoney, so no subtraction is
     * applied here.
     */
    private double userShouldPay ; // 用户支付金额
    private double waitCost ; // 等待费用
    private int waitTime ; // 等待时间

    public int getBizCityId() {
        return bizCityId;
    }

    public void setBizCityId(int bizCityId) {
        this.bizCityId = bizCityId;
    }

    public String getBizCityName() {
        return bizCityName;
    }

    public void setBizCityName(String bizCityName) {
        this.bizCityName = bizCityName;
    }

    public String getBizOrderAddrsJson() {
        return bizOrderAddrsJson;
    }

    public void setBizOrderAddrsJson(String bizOrderAddrsJson) {
        this.bizOrderAddrsJson = bizOrderAddrsJson;
    }

    public double getCostByExtraBack() {
        return costByExtraBack;
    }

    public void setCostByExtraBack(double costByExtraBack) {
        this.costByExtraBack = costByExtraBack;
    }

    public double getCostByNight() {
        return costByNight;
    }

    public void setCostByNight(double costByNight) {
        this.costByNight = costByNight;
    }

    public double getCostByOverload() {
        return costByOverload;
    }

    public void setCostByOverload(double costByOverload) {
        this.costByOverload = costByOverload;
    }

    public String getCouponName() {
        // The getter may not return what was set: an empty name passed to setCouponName comes back
        // as the placeholder text.
        if (StringUtils.isEmpty(couponName)) {
            return "暂无优惠券";
        }
        return couponName;
    }

    public void setCouponName(String couponName) {
        // Stores the raw value, so the placeholder is applied on every read and is never written
        // back into the field.
        this.couponName = couponName;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(double couponPrice) {
        this.couponPrice = couponPrice;
    }

    /**
     * May return null, unlike the int getters, so callers must check it before unboxing.
     */
    public Integer getCouponRecordId() {
        return couponRecordId;
    }

    public void setCouponRecordId(Integer couponRecordId) {
        this.couponRecordId = couponRecordId;
    }

    public double getExceedKilometre() {
        return exceedKilometre;
    }

    public void setExceedKilometre(double exceedKilometre) {
        this.exceedKilometre = exceedKilometre;
    }

    public double getExceedKilometreCost() {
        return exceedKilometreCost;
    }

    public void setExceedKilometreCost(double exceedKilometreCost) {
        this.exceedKilometreCost = exceedKilometreCost;
    }

    public double getExceedKilometrePrice() {
        return exceedKilometrePrice;
    }

    public void setExceedKilometrePrice(double exceedKilometrePrice) {
        this.exceedKilometrePrice = exceedKilometrePrice;
    }

    public int getExceedTime() {
        return exceedTime;
    }

    public void setExceedTime(int exceedTime) {
        this.exceedTime = exceedTime;
    }

    /**
     * Returns the stored amount only; it is not derived from exceedTime.
     */
    public double getExceedTimePrice() {
        return exceedTimePrice;
    }

    public void setExceedTimePrice(double exceedTimePrice) {
        this.exceedTimePrice = exceedTimePrice;
    }

    public double getExpectedMileage() {
        return expectedMileage;
    }

    public void setExpectedMileage(double expectedMileage) {
        this.expectedMileage = expectedMileage;
    }

    public int getExpressCarTypeId() {
        return expressCarTypeId;
    }

    public void setExpressCarTypeId(int expressCarTypeId) {
        this.expressCarTypeId = expressCarTypeId;
    }

    public double getExtraPoolingCarCost() {
        return extraPoolingCarCost;
    }

    public void setExtraPoolingCarCost(double extraPoolingCarCost) {
        this.extraPoolingCarCost = extraPoolingCarCost;
    }

    public double getFlagFallPrice() {
        return flagFallPrice;
    }

    public void setFlagFallPrice(double flagFallPrice) {
        this.flagFallPrice = flagFallPrice;
    }

    public double getFreeMileage() {
        return freeMileage;
    }

    public void setFreeMileage(double freeMileage) {
        this.freeMileage = freeMileage;
    }

    public int getFreeWaitTime() {
        return freeWaitTime;
    }

    public void setFreeWaitTime(int freeWaitTime) {
        this.freeWaitTime = freeWaitTime;
    }

    public double getHolidayCost() {
        return holidayCost;
    }

    public void setHolidayCost(double holidayCost) {
        this.holidayCost = holidayCost;
    }

    /**
     * Plain pass-through; the class does not add this amount into totalAmount.
     */
    public double getOtherCost() {
        return otherCost;
    }

    public void setOtherCost(double otherCost) {
        this.otherCost = otherCost;
    }

    public int getPoolingCarTypeId() {
        return poolingCarTypeId;
    }

    public void setPoolingCarTypeId(int poolingCarTypeId) {
        this.poolingCarTypeId = poolingCarTypeId;
    }

    public int getSpecialCarTypeId() {
        return specialCarTypeId;
    }

    public void setSpecialCarTypeId(int specialCarTypeId) {
        this.specialCarTypeId = specialCarTypeId;
    }

    public String getSpecialCarTypeName() {
        return specialCarTypeName;
    }

    public void setSpecialCarTypeName(String specialCarTypeName) {
        this.specialCarTypeName = specialCarTypeName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public double getSpecificationFee() {
        return specificationFee;
    }

    public void setSpecificationFee(double specificationFee) {
        this.specificationFee = specificationFee;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getUserPriseMoney() {
        return userPriseMoney;
    }

    public void setUserPriseMoney(double userPriseMoney) {
        this.userPriseMoney = userPriseMoney;
    }

    /**
     * Returns the stored text unchanged; an empty or null value stays as it is.
     */
    public String getUserPriseStr() {
        return userPriseStr;
    }

    public void setUserPriseStr(String userPriseStr) {
        this.userPriseStr = userPriseStr;
    }

    public int getUserPriseType() {
        return userPriseType;
    }

    public void setUserPriseType(int userPriseType) {
        this.userPriseType = userPriseType;
    }

    public String getUserPriseTypeStr() {
        return userPriseTypeStr;
    }

    public void setUserPriseTypeStr(String userPriseTypeStr) {
        this.userPriseTypeStr = userPriseTypeStr;
    }

    public double getUserShouldPay() {
        return userShouldPay;
    }

    /**
     * Accepts any double, including one larger than totalAmount.
     */
    public void setUserShouldPay(double userShouldPay) {
        this.userShouldPay = userShouldPay;
    }

    public double getWaitCost() {
        return waitCost;
    }

    public void setWaitCost(double waitCost) {
        this.waitCost = waitCost;
    }

    public int getWaitTime() {
        return waitTime;
    }

    /**
     * Last setter; the int is stored without unit or range checks.
     */
    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }
}
