/*
 * Holds a consumer finance borrower's identity and contact details as a plain mutable bean with no
 * validation.
 */
package com.galriria.sdk.consumerFinance.v_2.entity;

/**
 * 消费金融借款人信息实体
 *
 */
public class PersonalInfo {

	/** 姓名 */
	private String name;
	/** 证件号 */
	private String idNum;
	/** 手机号 */
	private String phoneNum;
	/** 银行卡号 */
	private String bankCardNum;
	/** 邮箱 */
	private String email;

	public String getName() {
		return name;
	}

	/**
	 * Setters store the given string unchanged, null included; nothing here checks format or masks
	 * the value.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getIdNum() {
		return idNum;
	}

	public void setIdNum(String idNum) {
		this.idNum = idNum;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getBankCardNum() {
		return bankCardNum;
	}

	public void setBankCardNum(String bankCardNum) {
		this.bankCardNum = bankCardNum;
	}

	/**
	 * Email is a free string, and a field never set reads back as null.
	 */
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

}
