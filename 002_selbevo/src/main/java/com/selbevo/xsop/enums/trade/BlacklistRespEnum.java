/*
 * Maps each risk-control blacklist response code to its display text, and getDesc turns a code
 * received as a string back into that text.
 */
package com.selbevo.xsop.enums.trade;

import me.ralnonor.gluon.util.Strings;

/**
 * @ClassName: BlacklistRespEnum 
 * @Description: 风控黑名单返回的枚举类
 *
 */
public enum BlacklistRespEnum {
	NORMAL("0","正常"),
	PAYEE_ERR("3025","该商户账户异常,请联系商家。"),
	PAYER_ERR("3026","您的账户状态异常,请联系客服。"),
	LOGIN_ERR("3203","账户锁定（黑名单）"),
	GREY_ERR("3204","帐号异常，请联系客服"),
	PAYER_LOCK_ERR("3201","账户锁定（黑名单）"),
	APPLY_ERROR("3202","营业执照号/身份证号/手机号/银行卡号（状态异常）");
	
	private String code;
    private String desc;
    
    /**
     * Scans values() in declaration order and returns the desc of the first code that matches; a
     * blank code or an unknown one such as "9999" gives null, while "3204" gives GREY_ERR's desc.
     */
    public static String getDesc(String code) {
    	if(Strings.isBlank(code)) {
    		return null;
    	}
        for (BlacklistRespEnum item : values()) {
            if (code.equals(item.getCode())) {
                return item.getDesc();
            }
        }
        return null;
    }
    
    
    private BlacklistRespEnum(String code, String desc) {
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
