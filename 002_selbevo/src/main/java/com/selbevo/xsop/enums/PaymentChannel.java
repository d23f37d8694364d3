/*
 * Payment channels whose codes equal their constant names, so valueOf(code) resolves a stored
 * code; no other lookup exists.
 */
package com.selbevo.xsop.enums;

/**
 * 支付渠道
 * 
 */
public enum PaymentChannel {
	EPAY("EPAY", "首信易"), 
	XINSHAN("XINSHAN", "新闪APP"),	
	ALIPAY("ALIPAY", "支付宝"),
	WEIXIN("WEIXIN", "微信"),
    CHINAPAY("CHINAPAY", "云闪付");
	
	private String code;		
	
	private String desc;
	
	private PaymentChannel(String code, String desc) {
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
