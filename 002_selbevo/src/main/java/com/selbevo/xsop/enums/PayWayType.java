/*
 * Payment ways keyed by two-digit codes, with no reverse lookup from code to constant.
 */
package com.selbevo.xsop.enums;

public enum PayWayType {
	
	BALANCE("00", "余额"),
	PROTOCOL_PAY("01", "协议"),
	QUICK_PAY("02", "快捷"),
	DINGGOU_PAY("03", "订购"),
	WTZ_PAY("04", "无跳转"),
	KH_PAY("05", "卡惠"),
	WEIXIN("40", "微信"),
    ALIPAY("50", "支付宝"),
    /**
     * Declaration order is not code order: CHINAPAY "33" and POSTRADE "20" follow ALIPAY "50", so
     * ordinal() or values() order does not sort by code.
     */
    CHINAPAY("33", "云闪付"),
    POSTRADE("20", "刷卡");

	private String code;
	private String desc;
	private PayWayType(String code, String desc) {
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
