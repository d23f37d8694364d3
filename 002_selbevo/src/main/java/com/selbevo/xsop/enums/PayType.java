/*
 * Payment types whose codes match their constant names, with credit and debit variants alongside
 * the generic PROTOCOL and WTZ entries; getDesc turns a code into its description.
 */
package com.selbevo.xsop.enums;

import org.springframework.util.StringUtils;

public enum PayType {
	
	BALANCE("BALANCE", "余额"),
	PROTOCOL("PROTOCOL", "协议支付"),
	WTZ("WTZ", "无跳转"),
	PROTOCOL_CREDIT("PROTOCOL_CREDIT", "协议支付贷记"),
	PROTOCOL_DEBIT("PROTOCOL_DEBIT", "协议支付借记"),
	WTZ_CREDIT("WTZ_CREDIT", "无跳转支付贷记"),
	WTZ_DEBIT("WTZ_DEBIT", "无跳转支付借记"),
	KH_CREDIT("KH_CREDIT", "卡惠支付贷记"),
	KH_DEBIT("KH_DEBIT", "卡惠支付借记"),
	DINGGOU_CREDIT("DINGGOU_CREDIT", "订购支付贷记"),
	DINGGOU_DEBIT("DINGGOU_DEBIT", "订购支付借记");
	
	private String code;
	
	private String desc;
	
    /**
     * Spring's StringUtils.isEmpty sends null and "" straight to null; otherwise the first
     * constant whose code equals the input wins, so getDesc("WTZ_DEBIT") returns its description
     * and lower-case "wtz_debit" returns null.
     */
    public static String getDesc(String code) {
        if (StringUtils.isEmpty(code)) {
            return null;
        }
        for (PayType accountType : PayType.values()) {
            if (code.equals(accountType.getCode())) {
                return accountType.getDesc();
            }
        }
        return null;
    }
 
	private PayType(String code, String desc) {
		this.code = code;
		this.desc = desc;
	}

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
