/*
 * Tracks the result of a merchant's onboarding application by a single-digit code from "0" to "5",
 * and getDesc maps a stored code back to its label.
 */
package com.selbevo.xsop.enums.xsmerchant;

import me.ralnonor.gluon.util.Strings;

/**
 * 
 * @ClassName: XsMerchantApplyStatus 
 * @Description: 新闪商户入网申请单状态
 *  
 */
public enum XsMerchantApplyStatus {
	NONE("0", "未进件"),
    ENTERPRISE_SUCCESS("1", "企业进件成功"),
    FAIL("2", "进件失败"),
    TINY_SUCCESS("3", "小微进件成功"),
    PERSON_SUCCESS("4", "个体户进件成功"),
    REDPACKET_SUCCESS("5", "红包商户进件成功");

    private String code;
    private String desc;

    /**
     * Checks isEmpty rather than isBlank, but a whitespace-only code still gives null because no
     * constant's code contains spaces; "4" returns PERSON_SUCCESS's desc and "6" returns null.
     */
    public static String getDesc(String code) {
    	if(Strings.isEmpty(code)){
    		return null;
    	}
        for (XsMerchantApplyStatus item : values()) {
            if (code.equals(item.getCode())) {
                return item.getDesc();
            }
        }
        return null;
    }
    
    private XsMerchantApplyStatus(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
    
	public String getCode() {
		return code;
	}
	/**
	 * Setters change the shared constant for every caller, so getDesc then matches the new code.
	 */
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
