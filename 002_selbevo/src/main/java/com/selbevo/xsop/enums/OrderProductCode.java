/*
 * Business types whose codes equal their constant names; getDesc maps a code to its description.
 */
package com.selbevo.xsop.enums;

import me.ralnonor.gluon.util.Strings;

/**
 * 业务类型
 *
 */
public enum OrderProductCode {
	
	TRADE("TRADE", "交易"), 
	REFUND("REFUND", "退款"), 
	MERCHANT_WITHDRAW("MERCHANT_WITHDRAW", "商户提现"),
	MERCHANT_DEFRAY("MERCHANT_DEFRAY", "商户代付"),
	AGENT_DEFRAY("AGENT_DEFRAY", "服务商代付");
	
	/**
	 * Returns null when Strings.isEmpty accepts the input or when no code matches by
	 * case-sensitive equals; getDesc("REFUND") gives the REFUND text, and setCode or setDesc alter
	 * the shared constant for every caller.
	 */
	public static String getDesc(String resultType) {
		if (Strings.isEmpty(resultType)) {
			return null;
		}
		for (OrderProductCode type : OrderProductCode.values()) {
			if (resultType.equals(type.getCode())) {
				return type.getDesc();
			}
		}
		return null;
	}
	
    private OrderProductCode(String code, String desc) {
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
