/*
 * Serializable holder for an order's detail view: driver image address, order number, type name,
 * total and freight, use time, start and end points, and several further text fields, plus an int
 * status. Every getter and setter only reads or writes its own field. No field has an initial
 * value, so unset strings read as null and status reads as 0.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class OrderDetailEntity implements Serializable{

	private String imageaddress;//司机头像地址

	private String ordernumber;

	private String typename;

	/**
	 * The money amount is kept as text, so any sum or comparison needs parsing first.
	 */
	private String totalSum;//车票总款

	private String freight;//已收运费

	/**
	 * The time is a raw string; no format or time zone is applied in this class.
	 */
	private String usesTime;//用车时间

	private String startPoint;

	private String endPoint;

	private String chooseDr;

	private String orderTime;

	private String others;

	private String payment;

	private String note;

	private String whd;

	/**
	 * An int here, while OrderEntity keeps status as a String, so a value cannot move between the
	 * two without conversion.
	 */
	private int status;

	public String getChooseDr() {
		return chooseDr;
	}

	public String getEndPoint() {
		return endPoint;
	}

	public String getFreight() {
		return freight;
	}

	public String getImageaddress() {
		return imageaddress;
	}

	public String getNote() {
		return note;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getOrdernumber() {
		return ordernumber;
	}

	public String getOthers() {
		return others;
	}

	public String getPayment() {
		return payment;
	}

	public String getStartPoint() {
		return startPoint;
	}

	public int getStatus() {
		return status;
	}

	public String getTotalSum() {
		return totalSum;
	}

	public String getTypename() {
		return typename;
	}

	public String getUsesTime() {
		return usesTime;
	}

	public String getWhd() {
		return whd;
	}

	public void setChooseDr(String chooseDr) {
		this.chooseDr = chooseDr;
	}

	public void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public void setImageaddress(String imageaddress) {
		this.imageaddress = imageaddress;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setOrdernumber(String ordernumber) {
		this.ordernumber = ordernumber;
	}

	public void setOthers(String others) {
		this.others = others;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public void setStartPoint(String startPoint) {
		this.startPoint = startPoint;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTotalSum(String totalSum) {
		this.totalSum = totalSum;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public void setUsesTime(String usesTime) {
		this.usesTime = usesTime;
	}

	public void setWhd(String whd) {
		this.whd = whd;
	}
}
