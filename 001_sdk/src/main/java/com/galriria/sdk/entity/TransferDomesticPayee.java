/*
 * Holds a domestic payout payee as a plain mutable bean of strings: the name, bank card number,
 * bank and branch names, province and city.
 */
package com.galriria.sdk.entity;

/**
 * 境内代付收款人实体
 *
 */
public class TransferDomesticPayee {

	/** 收款人姓名 */
	private String name;
	/** 银行卡号 */
	private String bankCardNum;
	/** 银行名称 */
	private String bankName;
	/** 支行名称 */
	private String branchBankName;
	/** 省份 */
	private String province;
	/** 城市 */
	private String city;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBankCardNum() {
		return bankCardNum;
	}

	public void setBankCardNum(String bankCardNum) {
		this.bankCardNum = bankCardNum;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBranchBankName() {
		return branchBankName;
	}

	/**
	 * Branch, province and city are free text, and nothing here checks that they match the bank
	 * name or each other.
	 */
	public void setBranchBankName(String branchBankName) {
		this.branchBankName = branchBankName;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

}
