/*
 * Serializable record of one balance-ledger entry. It holds order, trade-order and external
 * numbers, a trade type with a display string, and a trade mode with its display string. It also
 * holds a title, content, amount, the balance after the trade, completion time, instalment number,
 * icon and two cash-back amounts. Accessors store and return each value unchanged.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class BalanceDetailEntity implements Serializable {
    
    
    private int id; //id
    private String orderNo; //订单号
    private String tradeOrderNo; //交易订单号
    /**
     * tradeType and payTimes are Integer, not int, so they can be null. Unboxing an unset one into
     * an int throws NullPointerException.
     */
    private Integer tradeType; //交易类型
    /**
     * The two display strings start as empty strings rather than null, so they can be shown before
     * a value arrives. Passing null to their setters still stores null.
     */
    private String tradeModeStr = "";//交易方式文字
    private String tradeMode; //交易方式
    private String tradeTypeStr = ""; //交易类型文字
    private String outTradeNo; //外部的订单号
    private String title; //交易标题
    private String content; //交易内容
    /**
     * The amount fields are primitive doubles: unset values read 0.0, and decimal money is held as
     * a binary approximation.
     */
    private double amount; //交易金额
    private double tradeDoneUserAmount; //交易后余额 
    private String doneTime; //完成时间
    private Integer payTimes; //分期付款中第几期的付款
    private String icon; //图标
    
    private double cashBackAmout; //返现金额
    private double cashBackCouponAmout; //返现红包金额
    

    
    

	public double getAmount() {
		return amount;
	}
	public double getCashBackAmout() {
		return cashBackAmout;
	}
	public double getCashBackCouponAmout() {
		return cashBackCouponAmout;
	}
	public String getContent() {
		return content;
	}
	public String getDoneTime() {
		return doneTime;
	}
	public String getIcon() {
		return icon;
	}
	public int getId() {
		return id;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public String getOutTradeNo() {
		return outTradeNo;
	}
	/**
	 * Returns the boxed value as is, possibly null. Compare it with equals, or unbox it only after
	 * a null check.
	 */
	public Integer getPayTimes() {
		return payTimes;
	}
	public String getTitle() {
		return title;
	}
	public double getTradeDoneUserAmount() {
		return tradeDoneUserAmount;
	}
	public String getTradeMode() {
		return tradeMode;
	}
	public String getTradeModeStr() {
		return tradeModeStr;
	}
	public String getTradeOrderNo() {
		return tradeOrderNo;
	}
	/**
	 * May return null for the same reason as getPayTimes; check before unboxing.
	 */
	public Integer getTradeType() {
		return tradeType;
	}
	public String getTradeTypeStr() {
		return tradeTypeStr;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public void setCashBackAmout(double cashBackAmout) {
		this.cashBackAmout = cashBackAmout;
	}
	public void setCashBackCouponAmout(double cashBackCouponAmout) {
		this.cashBackCouponAmout = cashBackCouponAmout;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDoneTime(String doneTime) {
		this.doneTime = doneTime;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}
	public void setPayTimes(Integer payTimes) {
		this.payTimes = payTimes;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTradeDoneUserAmount(double tradeDoneUserAmount) {
		this.tradeDoneUserAmount = tradeDoneUserAmount;
	}
	public void setTradeMode(String tradeMode) {
		this.tradeMode = tradeMode;
	}
	public void setTradeModeStr(String tradeModeStr) {
		this.tradeModeStr = tradeModeStr;
	}
	public void setTradeOrderNo(String tradeOrderNo) {
		this.tradeOrderNo = tradeOrderNo;
	}
	public void setTradeType(Integer tradeType) {
		this.tradeType = tradeType;
	}
	public void setTradeTypeStr(String tradeTypeStr) {
		this.tradeTypeStr = tradeTypeStr;
	}

}
