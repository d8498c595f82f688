/*
 * Holds one order's full record: ids, status and type codes, prices, mileages, sizes, times,
 * sender and receiver details, goods, remarks, vouchers and a list of BizOrderAddr entries. The
 * status, comment, pay and type codes, timePay, numberGoods and first are boxed Integers that can
 * be null, while every price and mileage field, along with timeBooking, timeEstimate and
 * timeTotal, is a String. Accessors store and return values as they are, with no checks or
 * conversions.
 */
package com.calsabex.client.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable without a declared serialVersionUID, so Java derives one from the fields; adding,
 * removing or retyping a field stops earlier serialized copies from loading, and every
 * BizOrderAddr in a non-empty orderAddresses must be serializable too, or writing throws
 * NotSerializableException.
 */
public class Order implements Serializable{

    /**
     * id : 1
     * status : 1
     * statusCommenta : 1
     * statusCommentb : 1
     * statusPay : 1
     * typePay : 1
     * timePay : 20
     * typeTime : 1
     * typeTransport : 1
     * typeOrder : 0
     * mileageMin : 10.1234
     * mileageEstimate : 500.1234
     * mileageOut : 30.1234
     * mileageTotal : 600.1234
     * kwh : 100
     * m3 : 5
     * timeBooking : 15-10-20 14:45
     * timeEstimate : 864000000
     * timeTotal : 864000000
     * priceSafe : 10.12
     * priceMin : 19.12
     * priceEstimate : 400
     * priceModify : 15.12
     * priceOut : 30.12
     * kg : 200
     * priceTotal : 615.12
     * priceActual : 100.12
     * priceVouchers : 10.12
     * number : 20141231235959678
     * point : 3.0分
     * province : 上海
     * city : 上海
     * autoId : 1
     * autoType : 大众汽车
     * nameSend : 张三
     * phoneSend : 13800000000
     * nameReceive : 李四
     * phoneReceive : 13800000000
     * userAutoId : 1
     * buserId : 1
     * buserAutoid : 1
     * userId : 1
     * nameGoods : 货物
     * numberGoods : 15
     * demand : 空调，冰箱
     * remark : 备注
     * remarkModify : 修改备注
     * cancel : 2-1-2
     * vouchersId : 123,456,789
     * wait : 40-50-0
     * first : 0
     * error : ,error2
     * ctime : 1413214409678
     * utime : 1413214409678
     */

    private String id;
    /**
     * status is a boxed Integer that stays null until set; unboxing it, for example in a switch or
     * an int comparison, then throws NullPointerException.
     */
    private Integer status;
    private Integer statusCommenta;
    private Integer statusCommentb;
    private Integer statusPay;
    private Integer typePay;
    private Integer timePay;
    private Integer typeTime;
    private Integer typeTransport;
    private Integer typeOrder;
    /**
     * typeOrderName is a separate label beside the typeOrder code; neither setter touches the
     * other.
     */
    private String typeOrderName;
    /**
     * Every price field is a String, such as 615.12 for priceTotal in the sample; arithmetic needs
     * new BigDecimal or Double.parseDouble, both of which throw NumberFormatException on empty or
     * non-numeric text.
     */
    private String priceTotal;
    /**
     * kwh, m3 and kg are Strings too, with whole-number samples 100, 5 and 200, so
     * Integer.parseInt works on those values but throws on a decimal.
     */
    private String kwh;
    private String m3;
    /**
     * timeBooking keeps its short date-time text as set; nothing here parses it.
     */
    private String timeBooking;
    /**
     * timeEstimate and timeTotal are Strings whose sample value, 864000000, fits an int, while
     * timePay is an Integer, so the two kinds of time fields need different handling.
     */
    private String timeEstimate;
    private String timeTotal;
    private String priceSafe;
    private String priceMin;
    private String priceEstimate;
    private String priceModify;
    private String priceOut;
    private String kg;
    private String priceActual;
    private String priceVouchers;
    private String statusName;
    /**
     * number is text, so its digits and any leading zeros are kept exactly, and its 17-digit
     * sample is beyond int range.
     */
    private String number;
    /**
     * point is text, and the sample puts a character after 3.0, so Double.parseDouble on it throws
     * unless that suffix is removed first.
     */
    private String point;
    private String province;
    private String city;
    /**
     * autoId, userAutoId, buserId, buserAutoid and userId are ids held as Strings, so equals, not
     * ==, is the reliable comparison.
     */
    private String autoId;
    private String autoType;
    private String nameSend;
    /**
     * Phone numbers are text, so any leading zero or plus sign survives.
     */
    private String phoneSend;
    private String nameReceive;
    private String phoneReceive;
    private String userAutoId;
    private String buserId;
    private String buserAutoid;
    private String userId;
    private String nameGoods;
    /**
     * numberGoods is an Integer, 15 in the sample, and stays null until set.
     */
    private Integer numberGoods;
    /**
     * The sample separates two items in demand with a full-width comma, so splitting on an ASCII
     * comma leaves it whole.
     */
    private String demand;
    private String remark;
    private String remarkModify;
    /**
     * Mileage values are Strings with four decimals in the sample, such as 10.1234; BigDecimal
     * keeps that text exactly, while a double only approximates it.
     */
    private String mileageMin;
    private String mileageEstimate;
    private String mileageOut;
    private String mileageTotal;
    /**
     * cancel holds dash-separated parts, 2-1-2 in the sample, so split("-") gives three pieces;
     * any further meaning is left to callers.
     */
    private String cancel;
    /**
     * vouchersId packs several ids into one String, 123,456,789 in the sample, which split(",")
     * turns into three parts.
     */
    private String vouchersId;
    /**
     * The sample error, ,error2, begins with a comma, so split(",") returns an empty first element
     * followed by error2.
     */
    private String error;
    /**
     * wait uses the same dash layout as cancel; its sample 40-50-0 splits into 40, 50 and 0.
     */
    private String wait;
    /**
     * first is a nullable Integer, 0 in the sample; a missing value is null, not 0.
     */
    private Integer first;
    /**
     * ctime and utime are Strings whose 13-digit sample, 1413214409678, exceeds int range, so read
     * them with Long.parseLong rather than Integer.parseInt.
     */
    private String ctime;
    private String utime;
    /**
     * payStatusName is a label beside the statusPay code and is set separately from it.
     */
    private String payStatusName;
    /**
     * orderAddresses is absent from the doc sample; the list is set and returned by reference.
     */
    private List<BizOrderAddr> orderAddresses;

    public String getAutoId() {
        return autoId;
    }

    public String getAutoType() {
        return autoType;
    }

    public String getBuserAutoid() {
        return buserAutoid;
    }

    public String getBuserId() {
        return buserId;
    }

    public String getCancel() {
        return cancel;
    }

    public String getCash() {
        return cash;
    }

    public String getCity() {
        return city;
    }

    public String getCtime() {
        return ctime;
    }

    public String getDemand() {
        return demand;
    }

    public String getError() {
        return error;
    }

    public Integer getFirst() {
        return first;
    }

    /**
     * id is a String although the sample id is 1, so sorting or comparing ids as numbers needs
     * parsing; compareTo on the text orders 10 before 9.
     */
    public String getId() {
        return id;
    }

    public String getKg() {
        return kg;
    }

    public String getKwh() {
        return kwh;
    }

    public String getM3() {
        return m3;
    }

    public String getMileageEstimate() {
        return mileageEstimate;
    }

    public String getMileageMin() {
        return mileageMin;
    }

    public String getMileageOut() {
        return mileageOut;
    }

    public String getMileageTotal() {
        return mileageTotal;
    }

    public String getNameGoods() {
        return nameGoods;
    }

    public String getNameReceive() {
        return nameReceive;
    }

    public String getNameSend() {
        return nameSend;
    }

    public String getNumber() {
        return number;
    }

    public Integer getNumberGoods() {
        return numberGoods;
    }

    /**
     * Returns the stored list itself, which may be null, so changes made through it alter this
     * order.
     */
    public List<BizOrderAddr> getOrderAddresses() {
        return orderAddresses;
    }

    public String getPayStatusName() {
        return payStatusName;
    }

    public String getPhoneReceive() {
        return phoneReceive;
    }

    public String getPhoneSend() {
        return phoneSend;
    }

    public String getPoint() {
        return point;
    }

    public String getPriceActual() {
        return priceActual;
    }

    public String getPriceEstimate() {
        return priceEstimate;
    }

    public String getPriceMin() {
        return priceMin;
    }

    public String getPriceModify() {
        return priceModify;
    }

    public String getPriceOut() {
        return priceOut;
    }

    public String getPriceOutWait() {
        return priceOutWait;
    }

    public String getPriceSafe() {
        return priceSafe;
    }

    public String getPriceTotal() {
        return priceTotal;
    }

    public String getPriceVouchers() {
        return priceVouchers;
    }

    public String getProvince() {
        return province;
    }

    public String getRemark() {
        return remark;
    }

    public String getRemarkModify() {
        return remarkModify;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getStatusCommenta() {
        return statusCommenta;
    }

    public Integer getStatusCommentb() {
        return statusCommentb;
    }

    public String getStatusName() {
        return statusName;
    }

    public Integer getStatusPay() {
        return statusPay;
    }

    public String getTimeBooking() {
        return timeBooking;
    }

    public String getTimeEstimate() {
        return timeEstimate;
    }

    public Integer getTimePay() {
        return timePay;
    }

    public String getTimeTotal() {
        return timeTotal;
    }

    public Integer getTypeOrder() {
        return typeOrder;
    }

    public String getTypeOrderName() {
        return typeOrderName;
    }

    public Integer getTypePay() {
        return typePay;
    }

    public Integer getTypeTime() {
        return typeTime;
    }

    public Integer getTypeTransport() {
        return typeTransport;
    }

    public String getUserAutoId() {
        return userAutoId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUtime() {
        return utime;
    }

    public String getVouchersId() {
        return vouchersId;
    }

    public String getWait() {
        return wait;
    }

    public void setAutoId(String autoId) {
        this.autoId = autoId;
    }

    public void setAutoType(String autoType) {
        this.autoType = autoType;
    }

    public void setBuserAutoid(String buserAutoid) {
        this.buserAutoid = buserAutoid;
    }

    public void setBuserId(String buserId) {
        this.buserId = buserId;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setDemand(String demand) {
        this.demand = demand;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setFirst(Integer first) {
        this.first = first;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKg(String kg) {
        this.kg = kg;
    }

    public void setKwh(String kwh) {
        this.kwh = kwh;
    }

    public void setM3(String m3) {
        this.m3 = m3;
    }

    public void setMileageEstimate(String mileageEstimate) {
        this.mileageEstimate = mileageEstimate;
    }

    public void setMileageMin(String mileageMin) {
        this.mileageMin = mileageMin;
    }

    public void setMileageOut(String mileageOut) {
        this.mileageOut = mileageOut;
    }

    public void setMileageTotal(String mileageTotal) {
        this.mileageTotal = mileageTotal;
    }

    public void setNameGoods(String nameGoods) {
        this.nameGoods = nameGoods;
    }

    public void setNameReceive(String nameReceive) {
        this.nameReceive = nameReceive;
    }

    public void setNameSend(String nameSend) {
        this.nameSend = nameSend;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setNumberGoods(Integer numberGoods) {
        this.numberGoods = numberGoods;
    }

    /**
     * Keeps the caller's list rather than a copy; later edits to that list show in this order.
     */
    public void setOrderAddresses(List<BizOrderAddr> orderAddresses) {
        this.orderAddresses = orderAddresses;
    }

    public void setPayStatusName(String payStatusName) {
        this.payStatusName = payStatusName;
    }

    public void setPhoneReceive(String phoneReceive) {
        this.phoneReceive = phoneReceive;
    }

    public void setPhoneSend(String phoneSend) {
        this.phoneSend = phoneSend;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setPriceActual(String priceActual) {
        this.priceActual = priceActual;
    }

    public void setPriceEstimate(String priceEstimate) {
        this.priceEstimate = priceEstimate;
    }

    public void setPriceMin(String priceMin) {
        this.priceMin = priceMin;
    }

    public void setPriceModify(String priceModify) {
        this.priceModify = priceModify;
    }

    public void setPriceOut(String priceOut) {
        this.priceOut = priceOut;
    }

    public void setPriceOutWait(String priceOutWait) {
        this.priceOutWait = priceOutWait;
    }

    public void setPriceSafe(String priceSafe) {
        this.priceSafe = priceSafe;
    }

    public void setPriceTotal(String priceTotal) {
        this.priceTotal = priceTotal;
    }

    public void setPriceVouchers(String priceVouchers) {
        this.priceVouchers = priceVouchers;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemarkModify(String remarkModify) {
        this.remarkModify = remarkModify;
    }

    /**
     * Sets only the code; statusName is left as it was, so the two match only when both are set.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusCommenta(Integer statusCommenta) {
        this.statusCommenta = statusCommenta;
    }

    public void setStatusCommentb(Integer statusCommentb) {
        this.statusCommentb = statusCommentb;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    /**
     * As with setStatus, payStatusName is not changed along with statusPay.
     */
    public void setStatusPay(Integer statusPay) {
        this.statusPay = statusPay;
    }

    public void setTimeBooking(String timeBooking) {
        this.timeBooking = timeBooking;
    }

    public void setTimeEstimate(String timeEstimate) {
        this.timeEstimate = timeEstimate;
    }

    public void setTimePay(Integer timePay) {
        this.timePay = timePay;
    }

    public void setTimeTotal(String timeTotal) {
        this.timeTotal = timeTotal;
    }

    public void setTypeOrder(Integer typeOrder) {
        this.typeOrder = typeOrder;
    }

    public void setTypeOrderName(String typeOrderName) {
        this.typeOrderName = typeOrderName;
    }

    public void setTypePay(Integer typePay) {
        this.typePay = typePay;
    }

    public void setTypeTime(Integer typeTime) {
        this.typeTime = typeTime;
    }

    public void setTypeTransport(Integer typeTransport) {
        this.typeTransport = typeTransport;
    }

    public void setUserAutoId(String userAutoId) {
        this.userAutoId = userAutoId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public void setVouchersId(String vouchersId) {
        this.vouchersId = vouchersId;
    }

    public void setWait(String wait) {
        this.wait = wait;
    }

    /**
     * priceOutWait and cash are declared after the accessors, which Java allows, and neither
     * appears in the doc sample; both start as null.
     */
    private String priceOutWait;
    private String cash;
}
