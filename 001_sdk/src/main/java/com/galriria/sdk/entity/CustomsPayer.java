/*
 * Holds the payer's name, ID number and phone number for a customs declaration as a plain mutable
 * bean.
 */
package com.galriria.sdk.entity;

/**
 * 报关支付人实体
 *
 */
public class CustomsPayer {

	/** 支付人姓名 */
	private String payerName;
	/** 证件号 */
	private String idNum;
	/** 手机号 */
	private String phoneNum;

	public String getPayerName() {
		return payerName;
	}

	public void setPayerName(String payerName) {
		this.payerName = payerName;
	}

	public String getIdNum() {
		return idNum;
	}

	/**
	 * The ID number is stored as given, with no length or checksum check.
	 */
	public void setIdNum(String idNum) {
		this.idNum = idNum;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

}
