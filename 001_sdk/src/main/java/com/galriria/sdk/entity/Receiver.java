/*
 * Holds a delivery receiver's name, phone number and address as a plain mutable bean of strings.
 */
package com.galriria.sdk.entity;

/**
 * 收货人信息实体
 *
 */
public class Receiver {

	/** 收货人 */
	private String receiver;
	/** 手机号 */
	private String phoneNum;
	/** 地址 */
	private String address;

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * The address is one free string; no parts such as city or postcode are kept separately.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

}
