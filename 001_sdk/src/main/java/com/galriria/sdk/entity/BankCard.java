/*
 * Carries a bank card's holder and card details as a plain mutable bean of strings.
 */
package com.galriria.sdk.entity;

/**
 * 银行卡信息实体
 *
 */
public class BankCard {

	/** 持卡人姓名 */
	private String name;
	/** 卡号 */
	private String cardNo;
	/** CVV2 */
	private String cvv2;
	/** 证件号 */
	private String idNo;
	/** 有效期 */
	private String expiryDate;
	/** 预留手机号 */
	private String mobileNo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCvv2() {
		return cvv2;
	}

	/**
	 * The CVV2 is kept as an ordinary String with no masking, and getCvv2 returns it exactly as
	 * set.
	 */
	public void setCvv2(String cvv2) {
		this.cvv2 = cvv2;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	/**
	 * Expiry date is a free string with no format or date check, so whatever layout the caller
	 * uses is passed on.
	 */
	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

}
