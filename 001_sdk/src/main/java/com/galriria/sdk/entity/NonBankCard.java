/*
 * Holds a prepaid card's number, password and amount as a plain mutable bean.
 */
package com.galriria.sdk.entity;

/**
 * 预付卡信息实体
 *
 */
public class NonBankCard {

	/** 卡号 */
	private String cardNo;
	/** 卡密 */
	private String cardPassword;
	/** 金额 */
	private Long amount;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardPassword() {
		return cardPassword;
	}

	public void setCardPassword(String cardPassword) {
		this.cardPassword = cardPassword;
	}

	public Long getAmount() {
		return amount;
	}

	/**
	 * Amount is a boxed Long, so it may be null; the class does not check its sign or range.
	 */
	public void setAmount(Long amount) {
		this.amount = amount;
	}

}
