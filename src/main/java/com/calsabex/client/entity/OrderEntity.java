/*
 * Serializable summary of one order: the driver's phone, order number, start and end points,
 * finish time, type and status. All of these are Strings with plain accessors and no initial
 * values, so each reads null until it is set.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class OrderEntity implements Serializable{

	private String shPhone;//司机的电话号码

	private String ordernumber;

	private String startPoint;

	private String endPoint;

	private String finishTime;//完成时间

	private String types;

	/**
	 * Text here, unlike the int status of OrderDetailEntity; the value is not checked against any
	 * set of allowed values.
	 */
	private String status;

	public String getEndPoint() {
		return endPoint;
	}

	public String getFinishTime() {
		return finishTime;
	}

	public String getOrdernumber() {
		return ordernumber;
	}

	public String getShPhone() {
		return shPhone;
	}

	public String getStartPoint() {
		return startPoint;
	}

	public String getStatus() {
		return status;
	}

	public String getTypes() {
		return types;
	}

	public void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}

	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

	public void setOrdernumber(String ordernumber) {
		this.ordernumber = ordernumber;
	}

	public void setShPhone(String shPhone) {
		this.shPhone = shPhone;
	}

	public void setStartPoint(String startPoint) {
		this.startPoint = startPoint;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTypes(String types) {
		this.types = types;
	}
}
