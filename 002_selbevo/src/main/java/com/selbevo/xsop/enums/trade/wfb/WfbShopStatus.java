/*
 * Lists onboarding review states; the codes are "1", "2", "5" and "F", so "3" and "4" match no
 * constant here.
 */
package com.selbevo.xsop.enums.trade.wfb;

/**
 * 
 * @ClassName: WfbShopStatus 
 * @Description:(进件审核状态) 
 *  
 */
public enum WfbShopStatus {
	
	INIT("1", "待进件"),
	SUCCESS("2", "成功"),
	REDSUCCESS("5", "红包商户进件成功"),
	CLOSE("F", "关闭");
	private String code;
	private String desc;

	private WfbShopStatus(String code, String desc) {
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
