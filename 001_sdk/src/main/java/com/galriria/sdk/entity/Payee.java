/*
 * Holds a cross-border remittance payee: the recipient, the receiving bank with its routing
 * identifiers, a second set of proxy bank details and a postscript. Every field is a String stored
 * unchanged, so a field never set reads back as null and no code is validated here.
 */
package com.galriria.sdk.entity;

/**
 * 跨境汇款收款人实体
 *
 */
public class Payee {

	/** 收款人名称 */
	private String recName;
	/** 收款账号 */
	private String accountNumber;
	/** 收款人地址 */
	private String recAddress;
	/** 国家代码 */
	private String countryCode;
	/** IBAN */
	private String ibanCode;
	/** 收款银行 */
	private String bankName;
	/** SWIFT */
	private String swiftCode;
	/** ROUTING */
	private String routingCode;
	/** BSB */
	private String bsbCode;
	/** 银行地址 */
	private String bankAddress;
	/** 附言 */
	private String postScript;
	/** 代理行账号 */
	private String proxyBankAccountNumber;
	/** 代理行名称 */
	private String proxyBankName;
	/** 代理行SWIFT */
	private String proxySwiftCode;
	/** 代理行地址 */
	private String proxyBankAddress;

	public String getRecName() {
		return recName;
	}

	public void setRecName(String recName) {
		this.recName = recName;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getRecAddress() {
		return recAddress;
	}

	public void setRecAddress(String recAddress) {
		this.recAddress = recAddress;
	}

	public String getCountryCode() {
		return countryCode;
	}

	/**
	 * The country code is a free string; it is not checked against any code list.
	 */
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getIbanCode() {
		return ibanCode;
	}

	/**
	 * The IBAN, SWIFT, ROUTING and BSB codes are separate fields. Setting one does not clear or
	 * check the others, so several can be set at once.
	 */
	public void setIbanCode(String ibanCode) {
		this.ibanCode = ibanCode;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getSwiftCode() {
		return swiftCode;
	}

	public void setSwiftCode(String swiftCode) {
		this.swiftCode = swiftCode;
	}

	public String getRoutingCode() {
		return routingCode;
	}

	/**
	 * Because it is a String, a routing code such as "012345678" keeps its leading zero.
	 */
	public void setRoutingCode(String routingCode) {
		this.routingCode = routingCode;
	}

	public String getBsbCode() {
		return bsbCode;
	}

	public void setBsbCode(String bsbCode) {
		this.bsbCode = bsbCode;
	}

	public String getBankAddress() {
		return bankAddress;
	}

	public void setBankAddress(String bankAddress) {
		this.bankAddress = bankAddress;
	}

	public String getPostScript() {
		return postScript;
	}

	/**
	 * Postscript text is passed through with no length or character limit.
	 */
	public void setPostScript(String postScript) {
		this.postScript = postScript;
	}

	public String getProxyBankAccountNumber() {
		return proxyBankAccountNumber;
	}

	/**
	 * The four proxy bank fields are independent; nothing here requires them to be filled
	 * together.
	 */
	public void setProxyBankAccountNumber(String proxyBankAccountNumber) {
		this.proxyBankAccountNumber = proxyBankAccountNumber;
	}

	public String getProxyBankName() {
		return proxyBankName;
	}

	public void setProxyBankName(String proxyBankName) {
		this.proxyBankName = proxyBankName;
	}

	public String getProxySwiftCode() {
		return proxySwiftCode;
	}

	public void setProxySwiftCode(String proxySwiftCode) {
		this.proxySwiftCode = proxySwiftCode;
	}

	public String getProxyBankAddress() {
		return proxyBankAddress;
	}

	public void setProxyBankAddress(String proxyBankAddress) {
		this.proxyBankAddress = proxyBankAddress;
	}

}
