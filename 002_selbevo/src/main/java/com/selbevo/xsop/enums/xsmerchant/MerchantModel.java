/*
 * Lists the settlement modes a merchant can have; each code equals its constant name and the
 * fields have no setters.
 */
package com.selbevo.xsop.enums.xsmerchant;

/**
 * 新闪商户入网 商户模式枚举
 */
public enum MerchantModel {
	D0("D0", "当日"), 
	D1("D1", "次日"), 
	T0("T0", "0个工作日"),
	T1("T1", "1个工作日");
	
	private String code;
	private String desc;
	
	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	private MerchantModel(String code, String desc) {
		this.code = code;
		this.desc = desc;
	}
}
