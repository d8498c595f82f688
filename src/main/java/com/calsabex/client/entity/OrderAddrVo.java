/*
 * Mutable, serializable holder for one stop of an order: its name, two distances, coordinates, an
 * address prefix and detail, a contact name and number, and a driver arrival time. Callers fill it
 * through the setters and read it back through the getters. Only getFromAddrDetail adds logic;
 * every other accessor just reads or writes its field.
 */
package com.calsabex.client.entity;

import com.calsabex.client.util.StringUtils;

import java.io.Serializable;

public class OrderAddrVo implements Serializable {

	//订单地址名称
	private String orderAddrName = "";
	//订单地址距离起点的距离
	private double orderAddrDistance=0;
	//订单地址到司机当前位置的距离
	private double orderAddrAndDriverDistance=0;
	//订单地址经纬度
	private String lat="";
	private String lng="";

	//本站地址-拼接的地址的前缀
	private String shortAddr;
	//本站地址-拼接的地址
	private String fromAddrDetail;

	//联系人及联系电话
	private String contacts = "";
	private String contactsNumber = "";
	//司机到达时间
	private String driverArrivedTime;

	public String getContacts() {
		return contacts;
	}

	public String getContactsNumber() {
		return contactsNumber;
	}

	public String getDriverArrivedTime() {
		return driverArrivedTime;
	}

	/**
	 * Returns "" whenever StringUtils.isEmpty flags the stored detail, so callers can join it with
	 * shortAddr without a null check; the field itself stays unchanged.
	 */
	public String getFromAddrDetail() {
		if (StringUtils.isEmpty(fromAddrDetail)) {
			return "";
		}
		return fromAddrDetail;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public double getOrderAddrAndDriverDistance() {
		return orderAddrAndDriverDistance;
	}

	public double getOrderAddrDistance() {
		return orderAddrDistance;
	}

	public String getOrderAddrName() {
		return orderAddrName;
	}

	public String getShortAddr() {
		return shortAddr;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public void setContactsNumber(String contactsNumber) {
		this.contactsNumber = contactsNumber;
	}

	public void setDriverArrivedTime(String driverArrivedTime) {
		this.driverArrivedTime = driverArrivedTime;
	}

	public void setFromAddrDetail(String fromAddrDetail) {
		this.fromAddrDetail = fromAddrDetail;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setOrderAddrAndDriverDistance(double orderAddrAndDriverDistance) {
		this.orderAddrAndDriverDistance = orderAddrAndDriverDistance;
	}

	public void setOrderAddrDistance(double orderAddrDistance) {
		this.orderAddrDistance = orderAddrDistance;
	}

	public void setOrderAddrName(String orderAddrName) {
		this.orderAddrName = orderAddrName;
	}

	public void setShortAddr(String shortAddr) {
		this.shortAddr = shortAddr;
	}
}
