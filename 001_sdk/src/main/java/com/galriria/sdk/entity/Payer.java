/*
 * Holds a payer's name, phone, ID number, bank card number and email as a plain mutable bean.
 * These are the same details as PersonalInfo in consumer finance, with the fields in a different
 * order.
 */
package com.galriria.sdk.entity;

/**
 * 付款人信息实体
 *
 */
public class Payer {

	/** 姓名 */
	private String name;
	/** 手机号 */
	private String phoneNum;
	/** 证件号 */
	private String idNum;
	/** 银行卡号 */
	private String bankCardNum;
	/** 邮箱 */
	private String email;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getIdNum() {
		return idNum;
	}

	public void setIdNum(String idNum) {
		this.idNum = idNum;
	}

	public String getBankCardNum() {
		return bankCardNum;
	}

	/**
	 * The card number is a String, so leading zeros and long numbers are kept exactly.
	 */
	public void setBankCardNum(String bankCardNum) {
		this.bankCardNum = bankCardNum;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

}
