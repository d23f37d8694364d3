/*
 * Request bean for checking that a person's name, ID card number and bank card number match one
 * another. It also carries the card's reserved mobile number for the four-element variant, and
 * adds only plain fields and accessors to BaseRequest.
 */
package com.selbevo.infra.dto.identi.request;

/**
 * 用户银行卡三要素验证（姓名、身份证、银行卡号）；手机号供四要素验证使用
 *
 */
public class BankCardThreeAuthRequest extends BaseRequest {

	private static final long serialVersionUID = 4455023915180846376L;

	/**
	 * 姓名
	 */
	private String name;

	/**
	 * 身份证号
	 */
	private String idCardNo;

	/**
	 * 银行卡号
	 */
	private String bankCardNo;

	/**
	 * 预留手机号
	 */
	private String mobile;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdCardNo() {
		return idCardNo;
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}

	public String getBankCardNo() {
		return bankCardNo;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	@Override
	public String toString() {
		// Lists all four fields in their declared order.
		return "BankCardThreeAuthRequest [name=" + name + ", idCardNo=" + idCardNo + ", bankCardNo=" + bankCardNo
				+ ", mobile=" + mobile + "]";
	}

}
