/*
 * Three corporate payment states, each with a code and a description.
 */
package com.selbevo.xsop.enums;

public enum CorpPaymentStatus {
	
	INIT("INIT",  "处理中"),

	SUCCESS("SUCCESS", "成功"),
	
	/**
	 * The code here is "FAIL", not the constant name, so compare stored values with getCode()
	 * rather than name().
	 */
	FAILURE("FAIL", "失败");
	
	
	private String code;
	
	private String desc;

	
	private CorpPaymentStatus(String code, String desc){
		this.code = code;
		this.desc = desc;
	}

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}
	
	
}
