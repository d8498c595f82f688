/*
 * Holds one order's details as a mutable, serializable bean: identifiers, user and driver details,
 * addresses, status, times and many fee and cost amounts. Every field has a getter and a setter,
 * and each setter assigns its argument with no checks and no effect on any other field, so
 * derived-looking values such as totals stay whatever was last set. Only three getters return
 * something other than the stored value: getDriverScore reports 5.0 for a stored zero, and
 * getMessage and getOrderNo return an empty literal when StringUtils judges the stored text empty.
 * planningType starts at 1 and selectedCouponId at -1; every other field starts at the Java
 * default of zero, false or null.
 */
package com.calsabex.client.entity;

import com.calsabex.client.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable with no custom read or write hooks, so default Java serialization writes
 * every non-transient field, including both List fields; serializing succeeds only if the list
 * objects and their elements stored at that moment are themselves serializable. Nothing here is
 * synchronized, so sharing one instance across threads needs coordination outside this class.
 */
public class OrderDetail implements Serializable {
    /**
     * Boxed and preset to 1, so a new instance reports 1 before any setter runs; setPlanningType
     * can replace it with null, and a caller that then unboxes the result into an int gets a
     * NullPointerException.
     */
    private Integer planningType = 1;
    /**
     * Boxed and preset to -1 rather than null; nothing in this class reads or interprets that
     * value, it is only returned by getSelectedCouponId until replaced.
     */
    private Integer selectedCouponId = -1;
    private String acceptTime;
    private String additionalDemandNames;
    /**
     * The toll fields come in five pairs, a base field and a matching field ending in 2; no code
     * here links a pair, so writing one leaves its partner unchanged.
     */
    private double addtionCarryToll;
    private double addtionCarryToll2;
    private double addtionHighwayToll;
    private double addtionHighwayToll2;
    private double addtionOtherToll;
    private double addtionOtherToll2;
    private double addtionParkingToll;
    private double addtionParkingToll2;
    private double addtionRoadToll;
    private double addtionRoadToll2;
    /**
     * One of the six boxed Integer fields, with driverEnterpriseType, recivedEnterpriseId,
     * userEnterpriseType, planningType and selectedCouponId; this one starts as null, unlike the
     * int ids, which start at 0.
     */
    private Integer belongEnterprise;
    private int bizModuleId;//业务模块ID
    private String bizModuleName;//业务模块名称
    private String collectionPayItem;
    private String confirmRecivedTime;
    /**
     * These cost amounts are independent doubles starting at 0.0; no code in this class adds any
     * of them into totalAmount or userShouldPay.
     */
    private double costByExtraBack;
    private double costByNight;
    private double costByOverload;
    private double couponPrice;
    /**
     * Time values such as createTime, acceptTime and payTime are kept as Strings; this class never
     * parses or formats them, so the text is exactly what the setter received.
     */
    private String createTime;
    private String driverChineseName;
    private String driverEnterpriseLogo;
    private String driverEnterpriseName;
    private Integer driverEnterpriseType;
    /**
     * driverId is an int while priorDriverId is a String; this class makes no conversion or
     * comparison between them.
     */
    private int driverId;
    private String driverLicense;
    private String driverNick;
    private String driverPicUrl;
    /**
     * Coordinates are kept as Strings, both here and in fromAddrLat and fromAddrLng; nothing here
     * parses them, so non-numeric text is stored and returned unchanged.
     */
    private String driverPosLat;
    private String driverPosLng;
    private String driverRemark;
    /**
     * Raw stored score; getDriverScore substitutes 5.0 when this is zero, so the stored value and
     * the reported value differ only in that case.
     */
    private double driverScore;
    private String driverTel;
    private double exceedKilometre;
    private double exceedKilometreCost;
    private double exceedKilometrePrice;
    private int exceedTime;
    private double exceedTimePrice;
    private int exceedWaitTime;
    private double expectedMileage;
    private int expressCarTypeId;
    private double extraPoolingCarCost;
    private double flagFallPrice;
    private double freeMileage;
    private int freeWaitTime;
    private String fromAddr;
    private String fromAddrDetail;
    private double fromAddrDistance;
    private String fromAddrLat;
    private String fromAddrLng;
    private String fromeContactNumber;
    private String fromeContacts;
    private int grapOrderTime;
    /**
     * Primitive boolean starting at false; its accessor follows the JavaBeans is-prefix form,
     * isHasProcessRefund, rather than a get-prefix.
     */
    private boolean hasProcessRefund;
    private double holidayCost;
    private int id;
    private String imDriverUserName;
    private String imUserUserName;
    /**
     * Held as an int, not a boolean, so any integer is accepted and returned as is.
     */
    private int isSysReceiptOrder;
    private String itemInfoNames;
    private int itemNumber;
    private String loadingPicUrls;
    /**
     * May be null or empty as stored; getMessage replaces the empty case with an empty literal on
     * the way out.
     */
    private String message;
    private int needBillType;
    private int needGoBack;
    /**
     * Holds whatever list reference setOrderAddrVos received, or null until then; no copy is made
     * in either direction.
     */
    private List<OrderAddrVo> orderAddrVos;
    private String orderNo;
    private int orderType;
    private double otherCost;
    private double otherCost2;
    private String payTime;
    private String payTypeName;
    private int poolingCarTypeId;
    /**
     * This field is a List, while loadingPicUrls and receiptPicUrls are single Strings; nothing
     * here splits or joins those strings.
     */
    private List<String> poolingOrderPicUrls;
    private double preIncome;
    private int prePay;
    private String prePayName;
    private String predictTimeFormat;
    private String priorDriverId;
    private int priorPushTime;
    private String processRefundStr;
    private String receiptOrderVehicleType;
    private String receiptPicUrls;
    private Integer recivedEnterpriseId;
    private String remark;
    private double rewardFee;//奖励金额
    private String scheduleTime;
    private int service4UTime;
    private String shortAddr;
    private int specialCarTypeId;
    private String specialCarTypeName;
    private String specification;
    private double specificationFee;
    /**
     * status and statusName are separate fields; setting one never updates the other, and the same
     * holds for prePay and prePayName and for userPriseType and userPriseTypeStr.
     */
    private int status;
    private String statusName;
    private double subtractOtherCost;
    /**
     * totalAmount and userShouldPay are stored values, not sums; changing any fee or coupon field
     * leaves both untouched.
     */
    private double totalAmount;
    private double userBalance;
    private double userCashBackBalance;
    private String userChineseName;
    private String userEnterpriseLogo;
    private String userEnterpriseName;
    private Integer userEnterpriseType;
    private int userId;
    private String userNick;
    private String userPic;
    private double userPriseMoney;
    private int userPriseType;
    private String userPriseTypeStr;
    private String userRemark;
    private double userShouldPay;
    private String userTel;
    /**
     * The only long field, while waitTime, exceedWaitTime and freeWaitTime are ints, so values
     * above the int range fit here but not in those fields.
     */
    private long userWaitTime;
    private double volume;
    private double waitCost;
    private int waitTime;
    private double weight;

    public String getAcceptTime() {
        return this.acceptTime;
    }

    public String getAdditionalDemandNames() {
        return this.additionalDemandNames;
    }

    public double getAddtionCarryToll() {
        return this.addtionCarryToll;
    }

    public double getAddtionCarryToll2() {
        return this.addtionCarryToll2;
    }

    public double getAddtionHighwayToll() {
        return this.addtionHighwayToll;
    }

    public double getAddtionHighwayToll2() {
        return this.addtionHighwayToll2;
    }

    public double getAddtionOtherToll() {
        return this.addtionOtherToll;
    }

    public double getAddtionOtherToll2() {
        return this.addtionOtherToll2;
    }

    public double getAddtionParkingToll() {
        return this.addtionParkingToll;
    }

    public double getAddtionParkingToll2() {
        return this.addtionParkingToll2;
    }

    public double getAddtionRoadToll() {
        return this.addtionRoadToll;
    }

    public double getAddtionRoadToll2() {
        return this.addtionRoadToll2;
    }

    /**
     * Returns the boxed value, null until set; assigning the result to an int unboxes it and
     * throws NullPointerException when it is null.
     */
    public Integer getBelongEnterprise() {
        return this.belongEnterprise;
    }

    public int getBizModuleId() {
        return this.bizModuleId;
    }

    public String getBizModuleName() {
        return this.bizModuleName;
    }

    public String getCollectionPayItem() {
        return this.collectionPayItem;
    }


    public String getConfirmRecivedTime() {
        return this.confirmRecivedTime;
    }

    public double getCostByExtraBack() {
        return this.costByExtraBack;
    }

    public double getCostByNight() {
        return this.costByNight;
    }

    public double getCostByOverload() {
        return this.costByOverload;
    }

    public double getCouponPrice() {
        return this.couponPrice;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getDriverChineseName() {
        return this.driverChineseName;
    }

    public String getDriverEnterpriseLogo() {
        return this.driverEnterpriseLogo;
    }

    public String getDriverEnterpriseName() {
        return this.driverEnterpriseName;
    }

    public Integer getDriverEnterpriseType() {
        return this.driverEnterpriseType;
    }

    public int getDriverId() {
        return this.driverId;
    }

    public String getDriverLicense() {
        return this.driverLicense;
    }

    public String getDriverNick() {
        return this.driverNick;
    }

    public String getDriverPicUrl() {
        return this.driverPicUrl;
    }

    public String getDriverPosLat() {
        return this.driverPosLat;
    }

    public String getDriverPosLng() {
        return this.driverPosLng;
    }

    public String getDriverRemark() {
        return this.driverRemark;
    }

    /**
     * Treats a stored zero as unset: setDriverScore(0) then reads back 5.0, while
     * setDriverScore(3.5) reads back 3.5. Negative values pass through unchanged.
     */
    public double getDriverScore() {
        // Exact double comparison: -0.0 also equals 0.0 and yields 5.0, while NaN compares unequal
        // and is returned as NaN.
        if (this.driverScore == 0.0D) {
            return 5.0D;
        }
        return this.driverScore;
    }

    public String getDriverTel() {
        return this.driverTel;
    }

    public double getExceedKilometre() {
        return this.exceedKilometre;
    }

    public double getExceedKilometreCost() {
        return this.exceedKilometreCost;
    }

    public double getExceedKilometrePrice() {
        return this.exceedKilometrePrice;
    }

    public int getExceedTime() {
        return this.exceedTime;
    }

    public double getExceedTimePrice() {
        return this.exceedTimePrice;
    }

    public int getExceedWaitTime() {
        return this.exceedWaitTime;
    }

    public double getExpectedMileage() {
        return this.expectedMileage;
    }

    public int getExpressCarTypeId() {
        return this.expressCarTypeId;
    }

    public double getExtraPoolingCarCost() {
        return this.extraPoolingCarCost;
    }

    public double getFlagFallPrice() {
        return this.flagFallPrice;
    }

    public double getFreeMileage() {
        return this.freeMileage;
    }

    public int getFreeWaitTime() {
        return this.freeWaitTime;
    }

    public String getFromAddr() {
        return this.fromAddr;
    }

    public String getFromAddrDetail() {
        return this.fromAddrDetail;
    }

    public double getFromAddrDistance() {
        return this.fromAddrDistance;
    }

    public String getFromAddrLat() {
        return this.fromAddrLat;
    }

    public String getFromAddrLng() {
        return this.fromAddrLng;
    }

    public String getFromeContactNumber() {
        return this.fromeContactNumber;
    }

    public String getFromeContacts() {
        return this.fromeContacts;
    }

    public int getGrapOrderTime() {
        return this.grapOrderTime;
    }

    public double getHolidayCost() {
        return this.holidayCost;
    }

    public int getId() {
        return this.id;
    }

    public String getImDriverUserName() {
        return this.imDriverUserName;
    }

    public String getImUserUserName() {
        return this.imUserUserName;
    }

    public int getIsSysReceiptOrder() {
        return this.isSysReceiptOrder;
    }

    public String getItemInfoNames() {
        return this.itemInfoNames;
    }

    public int getItemNumber() {
        return this.itemNumber;
    }

    public String getLoadingPicUrls() {
        return this.loadingPicUrls;
    }

    public String getMessage() {
        // Returns the empty literal when StringUtils.isEmpty reports the stored message empty,
        // otherwise the stored message itself, so a caller may read back a different object than
        // it set.
        if (StringUtils.isEmpty(this.message)) {
            return "";
        }
        return this.message;
    }

    public int getNeedBillType() {
        return this.needBillType;
    }

    public int getNeedGoBack() {
        return this.needGoBack;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to the returned list are
     * visible in this object and in anyone else holding it.
     */
    public List<OrderAddrVo> getOrderAddrVos() {
        return this.orderAddrVos;
    }

    /**
     * Inverse test to getMessage: the stored number is returned only when StringUtils.isNotEmpty
     * accepts it, and the empty literal is returned in every other case.
     */
    public String getOrderNo() {
        if (StringUtils.isNotEmpty(this.orderNo)) {
            return this.orderNo;
        }
        return "";
    }

    public int getOrderType() {
        return this.orderType;
    }

    public double getOtherCost() {
        return this.otherCost;
    }

    public double getOtherCost2() {
        return this.otherCost2;
    }

    public String getPayTime() {
        return this.payTime;
    }

    public String getPayTypeName() {
        return this.payTypeName;
    }

    /**
     * Returns 1 on a new instance, or whatever setPlanningType last stored, including null.
     */
    public Integer getPlanningType() {
        return planningType;
    }

    public int getPoolingCarTypeId() {
        return this.poolingCarTypeId;
    }

    public List<String> getPoolingOrderPicUrls() {
        return this.poolingOrderPicUrls;
    }

    public double getPreIncome() {
        return this.preIncome;
    }

    public int getPrePay() {
        return this.prePay;
    }

    public String getPrePayName() {
        return this.prePayName;
    }

    public String getPredictTimeFormat() {
        return this.predictTimeFormat;
    }

    public String getPriorDriverId() {
        return this.priorDriverId;
    }

    public int getPriorPushTime() {
        return this.priorPushTime;
    }

    public String getProcessRefundStr() {
        return this.processRefundStr;
    }

    public String getReceiptOrderVehicleType() {
        return this.receiptOrderVehicleType;
    }

    public String getReceiptPicUrls() {
        return this.receiptPicUrls;
    }

    public Integer getRecivedEnterpriseId() {
        return this.recivedEnterpriseId;
    }


    public String getRemark() {
        return this.remark;
    }

    public double getRewardFee() {
        return this.rewardFee;
    }

    public String getScheduleTime() {
        return this.scheduleTime;
    }

    /**
     * Returns -1 on a new instance, or the last value given to setSelectedCouponId, which may be
     * null.
     */
    public Integer getSelectedCouponId() {
        return selectedCouponId;
    }

    public int getService4UTime() {
        return this.service4UTime;
    }

    public String getShortAddr() {
        return this.shortAddr;
    }


    public int getSpecialCarTypeId() {
        return this.specialCarTypeId;
    }

    public String getSpecialCarTypeName() {
        return this.specialCarTypeName;
    }

    public String getSpecification() {
        return this.specification;
    }

    public double getSpecificationFee() {
        return this.specificationFee;
    }

    public int getStatus() {
        return this.status;
    }

    public String getStatusName() {
        return this.statusName;
    }

    public double getSubtractOtherCost() {
        return this.subtractOtherCost;
    }

    public double getTotalAmount() {
        return this.totalAmount;
    }

    public double getUserBalance() {
        return this.userBalance;
    }

    public double getUserCashBackBalance() {
        return this.userCashBackBalance;
    }

    public String getUserChineseName() {
        return this.userChineseName;
    }

    public String getUserEnterpriseLogo() {
        return this.userEnterpriseLogo;
    }

    public String getUserEnterpriseName() {
        return this.userEnterpriseName;
    }

    public Integer getUserEnterpriseType() {
        return this.userEnterpriseType;
    }

    public int getUserId() {
        return this.userId;
    }

    public String getUserNick() {
        return this.userNick;
    }

    public String getUserPic() {
        return this.userPic;
    }

    public double getUserPriseMoney() {
        return this.userPriseMoney;
    }

    public int getUserPriseType() {
        return this.userPriseType;
    }

    public String getUserPriseTypeStr() {
        return this.userPriseTypeStr;
    }

    public String getUserRemark() {
        return this.userRemark;
    }

    public double getUserShouldPay() {
        return this.userShouldPay;
    }

    public String getUserTel() {
        return this.userTel;
    }

    /**
     * Returns the long as stored; a caller narrowing it to int loses the high bits for values
     * beyond the int range.
     */
    public long getUserWaitTime() {
        return this.userWaitTime;
    }

    public double getVolume() {
        return this.volume;
    }

    public double getWaitCost() {
        return this.waitCost;
    }

    public int getWaitTime() {
        return this.waitTime;
    }

    public double getWeight() {
        return this.weight;
    }

    /**
     * Plain read of the boolean, false until setHasProcessRefund(true) is called; processRefundStr
     * is not consulted.
     */
    public boolean isHasProcessRefund() {
        return this.hasProcessRefund;
    }

    /**
     * Stores the text as given, null included; no format is checked here.
     */
    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public void setAdditionalDemandNames(String additionalDemandNames) {
        this.additionalDemandNames = additionalDemandNames;
    }

    /**
     * Writes only the base field; addtionCarryToll2 keeps its previous value, and the same holds
     * for each of the other toll setters and their pairs.
     */
    public void setAddtionCarryToll(double addtionCarryToll) {
        this.addtionCarryToll = addtionCarryToll;
    }

    public void setAddtionCarryToll2(double addtionCarryToll2) {
        this.addtionCarryToll2 = addtionCarryToll2;
    }

    public void setAddtionHighwayToll(double addtionHighwayToll) {
        this.addtionHighwayToll = addtionHighwayToll;
    }

    public void setAddtionHighwayToll2(double addtionHighwayToll2) {
        this.addtionHighwayToll2 = addtionHighwayToll2;
    }

    public void setAddtionOtherToll(double addtionOtherToll) {
        this.addtionOtherToll = addtionOtherToll;
    }

    public void setAddtionOtherToll2(double addtionOtherToll2) {
        this.addtionOtherToll2 = addtionOtherToll2;
    }

    public void setAddtionParkingToll(double addtionParkingToll) {
        this.addtionParkingToll = addtionParkingToll;
    }

    public void setAddtionParkingToll2(double addtionParkingToll2) {
        this.addtionParkingToll2 = addtionParkingToll2;
    }

    public void setAddtionRoadToll(double addtionRoadToll) {
        this.addtionRoadToll = addtionRoadToll;
    }

    public void setAddtionRoadToll2(double addtionRoadToll2) {
        this.addtionRoadToll2 = addtionRoadToll2;
    }

    /**
     * Accepts null, which clears the value; getBelongEnterprise then returns null.
     */
    public void setBelongEnterprise(Integer belongEnterprise) {
        this.belongEnterprise = belongEnterprise;
    }

    public void setBizModuleId(int bizModuleId) {
        this.bizModuleId = bizModuleId;
    }

    public void setBizModuleName(String bizModuleName) {
        this.bizModuleName = bizModuleName;
    }

    public void setCollectionPayItem(String collectionPayItem) {
        this.collectionPayItem = collectionPayItem;
    }

    public void setConfirmRecivedTime(String confirmRecivedTime) {
        this.confirmRecivedTime = confirmRecivedTime;
    }

    public void setCostByExtraBack(double costByExtraBack) {
        this.costByExtraBack = costByExtraBack;
    }

    public void setCostByNight(double costByNight) {
        this.costByNight = costByNight;
    }

    public void setCostByOverload(double costByOverload) {
        this.costByOverload = costByOverload;
    }

    public void setCouponPrice(double couponPrice) {
        this.couponPrice = couponPrice;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDriverChineseName(String driverChineseName) {
        this.driverChineseName = driverChineseName;
    }

    public void setDriverEnterpriseLogo(String driverEnterpriseLogo) {
        this.driverEnterpriseLogo = driverEnterpriseLogo;
    }

    public void setDriverEnterpriseName(String driverEnterpriseName) {
        this.driverEnterpriseName = driverEnterpriseName;
    }

    public void setDriverEnterpriseType(Integer driverEnterpriseType) {
        this.driverEnterpriseType = driverEnterpriseType;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public void setDriverLicense(String driverLicense) {
        this.driverLicense = driverLicense;
    }

    public void setDriverNick(String driverNick) {
        this.driverNick = driverNick;
    }

    public void setDriverPicUrl(String driverPicUrl) {
        this.driverPicUrl = driverPicUrl;
    }

    public void setDriverPosLat(String driverPosLat) {
        this.driverPosLat = driverPosLat;
    }

    public void setDriverPosLng(String driverPosLng) {
        this.driverPosLng = driverPosLng;
    }

    public void setDriverRemark(String driverRemark) {
        this.driverRemark = driverRemark;
    }

    /**
     * Stores the value unchanged; storing 0 makes getDriverScore report 5.0, so a zero score
     * cannot be read back through the getter.
     */
    public void setDriverScore(double driverScore) {
        this.driverScore = driverScore;
    }

    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }

    public void setExceedKilometre(double exceedKilometre) {
        this.exceedKilometre = exceedKilometre;
    }

    public void setExceedKilometreCost(double exceedKilometreCost) {
        this.exceedKilometreCost = exceedKilometreCost;
    }

    public void setExceedKilometrePrice(double exceedKilometrePrice) {
        this.exceedKilometrePrice = exceedKilometrePrice;
    }

    public void setExceedTime(int exceedTime) {
        this.exceedTime = exceedTime;
    }

    public void setExceedTimePrice(double exceedTimePrice) {
        this.exceedTimePrice = exceedTimePrice;
    }

    public void setExceedWaitTime(int exceedWaitTime) {
        this.exceedWaitTime = exceedWaitTime;
    }

    public void setExpectedMileage(double expectedMileage) {
        this.expectedMileage = expectedMileage;
    }

    public void setExpressCarTypeId(int expressCarTypeId) {
        this.expressCarTypeId = expressCarTypeId;
    }

    public void setExtraPoolingCarCost(double extraPoolingCarCost) {
        this.extraPoolingCarCost = extraPoolingCarCost;
    }

    public void setFlagFallPrice(double flagFallPrice) {
        this.flagFallPrice = flagFallPrice;
    }

    public void setFreeMileage(double freeMileage) {
        this.freeMileage = freeMileage;
    }

    public void setFreeWaitTime(int freeWaitTime) {
        this.freeWaitTime = freeWaitTime;
    }

    public void setFromAddr(String fromAddr) {
        this.fromAddr = fromAddr;
    }

    public void setFromAddrDetail(String fromAddrDetail) {
        this.fromAddrDetail = fromAddrDetail;
    }

    public void setFromAddrDistance(double fromAddrDistance) {
        this.fromAddrDistance = fromAddrDistance;
    }

    public void setFromAddrLat(String fromAddrLat) {
        this.fromAddrLat = fromAddrLat;
    }

    public void setFromAddrLng(String fromAddrLng) {
        this.fromAddrLng = fromAddrLng;
    }

    public void setFromeContactNumber(String fromeContactNumber) {
        this.fromeContactNumber = fromeContactNumber;
    }

    public void setFromeContacts(String fromeContacts) {
        this.fromeContacts = fromeContacts;
    }

    public void setGrapOrderTime(int grapOrderTime) {
        this.grapOrderTime = grapOrderTime;
    }

    public void setHasProcessRefund(boolean hasProcessRefund) {
        this.hasProcessRefund = hasProcessRefund;
    }

    public void setHolidayCost(double holidayCost) {
        this.holidayCost = holidayCost;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImDriverUserName(String imDriverUserName) {
        this.imDriverUserName = imDriverUserName;
    }

    public void setImUserUserName(String imUserUserName) {
        this.imUserUserName = imUserUserName;
    }

    public void setIsSysReceiptOrder(int isSysReceiptOrder) {
        this.isSysReceiptOrder = isSysReceiptOrder;
    }

    public void setItemInfoNames(String itemInfoNames) {
        this.itemInfoNames = itemInfoNames;
    }

    public void setItemNumber(int itemNumber) {
        this.itemNumber = itemNumber;
    }

    public void setLoadingPicUrls(String loadingPicUrls) {
        this.loadingPicUrls = loadingPicUrls;
    }

    /**
     * Stores null or empty text as given; the substitution happens only in getMessage, so the
     * field itself keeps what was passed.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setNeedBillType(int needBillType) {
        this.needBillType = needBillType;
    }

    public void setNeedGoBack(int needGoBack) {
        this.needGoBack = needGoBack;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up in
     * this object.
     */
    public void setOrderAddrVos(List<OrderAddrVo> orderAddrVos) {
        this.orderAddrVos = orderAddrVos;
    }

    /**
     * Stores the number as given; getOrderNo decides on each read whether to return it or the
     * empty literal.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOtherCost(double otherCost) {
        this.otherCost = otherCost;
    }

    public void setOtherCost2(double otherCost2) {
        this.otherCost2 = otherCost2;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    /**
     * Passing null replaces the preset 1, and the preset is not restored afterwards.
     */
    public void setPlanningType(Integer planningType) {
        this.planningType = planningType;
    }

    public void setPoolingCarTypeId(int poolingCarTypeId) {
        this.poolingCarTypeId = poolingCarTypeId;
    }

    /**
     * Keeps the caller's list reference with no copy, as setOrderAddrVos does.
     */
    public void setPoolingOrderPicUrls(List<String> poolingOrderPicUrls) {
        this.poolingOrderPicUrls = poolingOrderPicUrls;
    }

    public void setPreIncome(double preIncome) {
        this.preIncome = preIncome;
    }

    public void setPrePay(int prePay) {
        this.prePay = prePay;
    }

    public void setPrePayName(String prePayName) {
        this.prePayName = prePayName;
    }

    public void setPredictTimeFormat(String predictTimeFormat) {
        this.predictTimeFormat = predictTimeFormat;
    }

    public void setPriorDriverId(String priorDriverId) {
        this.priorDriverId = priorDriverId;
    }

    public void setPriorPushTime(int priorPushTime) {
        this.priorPushTime = priorPushTime;
    }

    public void setProcessRefundStr(String processRefundStr) {
        this.processRefundStr = processRefundStr;
    }

    public void setReceiptOrderVehicleType(String receiptOrderVehicleType) {
        this.receiptOrderVehicleType = receiptOrderVehicleType;
    }

    public void setReceiptPicUrls(String receiptPicUrls) {
        this.receiptPicUrls = receiptPicUrls;
    }

    public void setRecivedEnterpriseId(Integer recivedEnterpriseId) {
        this.recivedEnterpriseId = recivedEnterpriseId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRewardFee(double rewardFee) {
        this.rewardFee = rewardFee;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    /**
     * Passing null replaces the preset -1, after which getSelectedCouponId returns null.
     */
    public void setSelectedCouponId(Integer selectedCouponId) {
        this.selectedCouponId = selectedCouponId;
    }

    public void setService4UTime(int service4UTime) {
        this.service4UTime = service4UTime;
    }

    public void setShortAddr(String shortAddr) {
        this.shortAddr = shortAddr;
    }

    public void setSpecialCarTypeId(int specialCarTypeId) {
        this.specialCarTypeId = specialCarTypeId;
    }

    public void setSpecialCarTypeName(String specialCarTypeName) {
        this.specialCarTypeName = specialCarTypeName;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public void setSpecificationFee(double specificationFee) {
        this.specificationFee = specificationFee;
    }

    /**
     * Writes only the status code; statusName keeps its old text until setStatusName is called
     * too.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setSubtractOtherCost(double subtractOtherCost) {
        this.subtractOtherCost = subtractOtherCost;
    }

    /**
     * Overwrites the stored total; nothing here checks it against the fee fields or userShouldPay.
     */
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUserBalance(double userBalance) {
        this.userBalance = userBalance;
    }

    public void setUserCashBackBalance(double userCashBackBalance) {
        this.userCashBackBalance = userCashBackBalance;
    }

    public void setUserChineseName(String userChineseName) {
        this.userChineseName = userChineseName;
    }

    public void setUserEnterpriseLogo(String userEnterpriseLogo) {
        this.userEnterpriseLogo = userEnterpriseLogo;
    }

    public void setUserEnterpriseName(String userEnterpriseName) {
        this.userEnterpriseName = userEnterpriseName;
    }

    public void setUserEnterpriseType(Integer userEnterpriseType) {
        this.userEnterpriseType = userEnterpriseType;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public void setUserPriseMoney(double userPriseMoney) {
        this.userPriseMoney = userPriseMoney;
    }

    public void setUserPriseType(int userPriseType) {
        this.userPriseType = userPriseType;
    }

    public void setUserPriseTypeStr(String userPriseTypeStr) {
        this.userPriseTypeStr = userPriseTypeStr;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    /**
     * Stored independently of totalAmount and couponPrice; a caller that changes any of them must
     * update this value itself.
     */
    public void setUserShouldPay(double userShouldPay) {
        this.userShouldPay = userShouldPay;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    /**
     * Takes a long, so the full long range is stored, unlike the int wait-time fields.
     */
    public void setUserWaitTime(long userWaitTime) {
        this.userWaitTime = userWaitTime;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public void setWaitCost(double waitCost) {
        this.waitCost = waitCost;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    /**
     * No range check: negative, zero and NaN weights are stored as given, as for volume.
     */
    public void setWeight(double weight) {
        this.weight = weight;
    }
}
