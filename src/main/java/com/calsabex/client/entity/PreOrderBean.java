/*
 * Holds one order's request and pricing data as a plain mutable bean, where each private field is
 * read and written only through its matching get/set pair and every setter stores its argument
 * unchanged with no check, rounding or conversion. No method derives one field from another, so
 * totals, fees, balances and flags agree only if the caller sets them together. Fields never set
 * keep Java defaults: 0 for int, 0.0 for double and null for String. Because every field is a
 * primitive or a String, the whole object can be serialized as one unit through the Serializable
 * marker.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

/**
 * No constructor is declared, so only the implicit no-argument one exists; an instance starts
 * empty and is filled field by field through the setters.
 */
public class PreOrderBean implements Serializable {

    /**
     * An int, so a bean whose id was never set reports 0 rather than null, and a reader cannot
     * tell an unset id from one explicitly set to 0.
     */
    private int userId;
    /**
     * Any int is accepted here and in payType below; the class defines no allowed codes and
     * rejects none.
     */
    private int orderType;
    private int payType;
    /**
     * Money is kept as binary floating point here and in every other amount field, so sums can
     * drift (0.1 + 0.2 yields 0.30000000000000004); round before display or equality checks.
     */
    private double cashBackBalance;//现金抵用券金额
    private int bizModuleId;   //业务线
    private int bizCityId;//	业务城市
    private String fromAddr;    //	出发地址
    /**
     * Coordinates are kept as text, here and in fromAddrLng, and never parsed; a caller needing
     * numbers must parse them, and Double.parseDouble throws NumberFormatException on non-numeric
     * text.
     */
    private String fromAddrLat;    //	出发地址纬度
    private String fromAddrLng;    //	出发地址经度
    /**
     * Stored as a plain String with no date type or format check, like scheduleTime, upStringTime
     * and payTime below.
     */
    private String createTime;    //	用户下单时间
    private String orderNo;    //	订单编号
    private String fromeContacts;  // 	发货人
    private String fromeContactNumber;  // 	发货人电话
    /**
     * No unit or range is enforced on weight or volume; zero and negative values are stored as
     * given.
     */
    private double weight;  //    重量
    private double volume;  //    体积
    /**
     * A single String rather than a collection, so any splitting into separate ids is left to the
     * code that reads it.
     */
    private String additionDemandIds;  //    附加需求
    /**
     * totalAmount and userShouldPay are independent fields: on a fresh bean, setting totalAmount
     * to 50 and couponPrice to 10 still leaves userShouldPay at 0.0 until it is set explicitly.
     */
    private double totalAmount;  //    订单总金额
    private double userShouldPay;  //    最终支付金额
    /**
     * freeWaitTime, exceedWaitTime and waitWaitTime-like values carry no unit here, and
     * exceedWaitTime is not computed from the free allowance.
     */
    private int freeWaitTime;  //    免费等待时间
    private int exceedWaitTime;  //  超出等待时间
    private double waitCost;  //    等待费用
    /**
     * Kept as an int rather than a boolean, so values other than 0 and 1 are stored without
     * complaint.
     */
    private int prePay;  //  是否预支付
    private int preId;  //    预支付id
    private double costByOverload;  //    超重费用
    private double costByExtraBack;  //    加时收费
    private double costByNight;  //   夜间加价费用
    private double flagFallPrice;  //    起步价
    /**
     * exceedKilometrePrice, exceedKilometre and exceedKilometreCost are stored separately: a price
     * of 3.0 and a distance of 4.0 do not make the cost 12.0 unless the caller sets it.
     */
    private double exceedKilometrePrice;  //    超出公里价格
    private double exceedKilometre;  //    超公里数
    private double exceedKilometreCost;  //   超公里费
    private double specificationFee;  //    车型起步价
    private int itemNumber;  //    物品数量
    /**
     * Stored independently of userShouldPay; nothing here compares the account balance with the
     * amount due.
     */
    private double balance;  //    用户账号余额
    private double driverPreIncome;  //    司机预收入
    private String itemInfoNames;  //    物品信息名称
    /**
     * The display text in specification and the numeric specialCarTypeId are separate fields, so
     * changing one leaves the other as it was.
     */
    private String specification;   //    用车规格
    private String scheduleTime;   //    预约时间
    private String township;   //    街道
    private String fromAddrDetail;   //    出发地详细地址
    private String shortAddr;   //    出发地门牌号
    private String ownCity;   //    当前所在城市
    private String district;   //    当前所在行政区
    private String message;   //留言
    private String upStringTime;   //    上传的时间
    private String payTime;   //    支付时间
    /**
     * A String while userId is an int; the value is stored as given, with no conversion or empty
     * check.
     */
    private String priorDriverId; // 优先接单司机id
    /**
     * Neither expectedMileage nor freeMileage limits the other; the bean performs no subtraction
     * between them.
     */
    private double expectedMileage;    //预计行驶公里数
    private double holidayCost;    //节假日基础费用
    private double freeMileage;  //    免费里程
    private int exceedTime;  //    超时时长
    private double exceedTimeCost;  //   超时费用
    private double extraPoolingCarCost;  //   接加长价（拼车）
    /**
     * payStatus and payTime are not linked: setting one does not set or clear the other.
     */
    private int payStatus;  // 是否已支付
    /**
     * specialCarTypeId, expressCarTypeId and poolingCarTypeId are three separate ints; nothing
     * here stops more than one from being non-zero.
     */
    private int specialCarTypeId;  // 用车规格
    private int expressCarTypeId;  // 快递规格
    private int poolingCarTypeId;  // 拼车规格
    /**
     * userPriseMoney and couponPrice are separate amounts with no relation enforced between them.
     */
    private double userPriseMoney;  // 使用优惠券的金额
    private int userPriseType;  // 优惠券类型
    private double couponPrice;  // 优惠券金额
    /**
     * Held as text even though the name refers to a payment item, so it is never parsed as a
     * number here.
     */
    private String collectionPayItem;  //代收货款
    /**
     * Kept apart from the int userPriseType, so the two can disagree if only one is set.
     */
    private String userPriseTypeStr;  // 使用的优惠券类型string
    private int waitTime;  // 等待时间
    // 拼车乘客照片
    private String poolingOrderPicUrls;

    /**
     * Returns the stored reference itself; since String is immutable, callers cannot alter the
     * bean through it.
     */
    public String getAdditionDemandIds() {
        return additionDemandIds;
    }

    public void setAdditionDemandIds(String additionDemandIds) {
        this.additionDemandIds = additionDemandIds;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getBizCityId() {
        return bizCityId;
    }

    public void setBizCityId(int bizCityId) {
        this.bizCityId = bizCityId;
    }

    public int getBizModuleId() {
        return bizModuleId;
    }

    public void setBizModuleId(int bizModuleId) {
        this.bizModuleId = bizModuleId;
    }

    public double getCashBackBalance() {
        return cashBackBalance;
    }

    public void setCashBackBalance(double cashBackBalance) {
        this.cashBackBalance = cashBackBalance;
    }

    public String getCollectionPayItem() {
        return collectionPayItem;
    }

    public void setCollectionPayItem(String collectionPayItem) {
        this.collectionPayItem = collectionPayItem;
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

    public double getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(double couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public double getDriverPreIncome() {
        return driverPreIncome;
    }

    public void setDriverPreIncome(double driverPreIncome) {
        this.driverPreIncome = driverPreIncome;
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

    public double getExceedTimeCost() {
        return exceedTimeCost;
    }

    public void setExceedTimeCost(double exceedTimeCost) {
        this.exceedTimeCost = exceedTimeCost;
    }

    public int getExceedWaitTime() {
        return exceedWaitTime;
    }

    public void setExceedWaitTime(int exceedWaitTime) {
        this.exceedWaitTime = exceedWaitTime;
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

    public String getFromAddr() {
        return fromAddr;
    }

    public void setFromAddr(String fromAddr) {
        this.fromAddr = fromAddr;
    }

    public String getFromAddrDetail() {
        return fromAddrDetail;
    }

    public void setFromAddrDetail(String fromAddrDetail) {
        this.fromAddrDetail = fromAddrDetail;
    }

    public String getFromAddrLat() {
        return fromAddrLat;
    }

    public void setFromAddrLat(String fromAddrLat) {
        this.fromAddrLat = fromAddrLat;
    }

    public String getFromAddrLng() {
        return fromAddrLng;
    }

    public void setFromAddrLng(String fromAddrLng) {
        this.fromAddrLng = fromAddrLng;
    }

    public String getFromeContactNumber() {
        return fromeContactNumber;
    }

    public void setFromeContactNumber(String fromeContactNumber) {
        this.fromeContactNumber = fromeContactNumber;
    }

    public String getFromeContacts() {
        return fromeContacts;
    }

    public void setFromeContacts(String fromeContacts) {
        this.fromeContacts = fromeContacts;
    }

    public double getHolidayCost() {
        return holidayCost;
    }

    public void setHolidayCost(double holidayCost) {
        this.holidayCost = holidayCost;
    }

    public String getItemInfoNames() {
        return itemInfoNames;
    }

    public void setItemInfoNames(String itemInfoNames) {
        this.itemInfoNames = itemInfoNames;
    }

    public int getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(int itemNumber) {
        this.itemNumber = itemNumber;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOwnCity() {
        return ownCity;
    }

    public void setOwnCity(String ownCity) {
        this.ownCity = ownCity;
    }

    /**
     * Returns whatever int was last set, 0 on a fresh bean; this class gives no meaning to
     * particular values.
     */
    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPoolingCarTypeId() {
        return poolingCarTypeId;
    }

    public void setPoolingCarTypeId(int poolingCarTypeId) {
        this.poolingCarTypeId = poolingCarTypeId;
    }

    /**
     * A single String, so several picture links, if present, arrive in whatever joined form the
     * caller used.
     */
    public String getPoolingOrderPicUrls() {
        return poolingOrderPicUrls;
    }

    public void setPoolingOrderPicUrls(String poolingOrderPicUrls) {
        this.poolingOrderPicUrls = poolingOrderPicUrls;
    }

    public int getPreId() {
        return preId;
    }

    public void setPreId(int preId) {
        this.preId = preId;
    }

    public int getPrePay() {
        return prePay;
    }

    public void setPrePay(int prePay) {
        this.prePay = prePay;
    }

    public String getPriorDriverId() {
        return priorDriverId;
    }

    /**
     * Stores the argument as is, including null or an empty string.
     */
    public void setPriorDriverId(String priorDriverId) {
        this.priorDriverId = priorDriverId;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public String getShortAddr() {
        return shortAddr;
    }

    public void setShortAddr(String shortAddr) {
        this.shortAddr = shortAddr;
    }

    public int getSpecialCarTypeId() {
        return specialCarTypeId;
    }

    public void setSpecialCarTypeId(int specialCarTypeId) {
        this.specialCarTypeId = specialCarTypeId;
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

    public String getTownship() {
        return township;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    public String getUpStringTime() {
        return upStringTime;
    }

    public void setUpStringTime(String upStringTime) {
        this.upStringTime = upStringTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public double getUserPriseMoney() {
        return userPriseMoney;
    }

    public void setUserPriseMoney(double userPriseMoney) {
        this.userPriseMoney = userPriseMoney;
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
     * Accepts any double, negative values included, and is not checked against totalAmount or
     * balance.
     */
    public void setUserShouldPay(double userShouldPay) {
        this.userShouldPay = userShouldPay;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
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

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public double getWeight() {
        return weight;
    }

    /**
     * Last setter of the bean; like the rest it performs no validation.
     */
    public void setWeight(double weight) {
        this.weight = weight;
    }
}
