/*
 * Result types carried by asynchronous notifications, each code being the constant name with an
 * XSOP_ prefix; getDesc resolves a received result type to its description.
 */
package com.selbevo.xsop.enums;

import me.ralnonor.gluon.util.Strings;

/**
 * 返回异步通知resultType
 */
public enum BailianReturnInfoType {
	
	AGENT_DRAW("XSOP_AGENT_DRAW", "服务商提现"), 
	MERCHANT_DRAW("XSOP_MERCHANT_DRAW", "商户提现"), 
	PUB_PAY("XSOP_PUB_PAY", "对公打款"),
	MERCHANT_DEFRAY("XSOP_MERCHANT_DEFRAY", "商户代付"),
	AGENT_DEFRAY("XSOP_AGENT_DEFRAY", "服务商代付");
	
	/**
	 * An input that Strings.isEmpty accepts, or any string outside the five codes, yields null;
	 * getDesc("XSOP_PUB_PAY") returns the PUB_PAY description, but the bare name "PUB_PAY" matches
	 * nothing.
	 */
	public static String getDesc(String resultType) {
		if (Strings.isEmpty(resultType)) {
			return null;
		}
		for (BailianReturnInfoType type : BailianReturnInfoType.values()) {
			if (resultType.equals(type.getCode())) {
				return type.getDesc();
			}
		}
		return null;
	}
	
    private BailianReturnInfoType(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
	
	private String code;
	
	private String desc;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
