/*
 * Pairs the two refund-subsidy choices with the codes "0" and "1" and a label; there is no lookup
 * by code.
 */
package com.selbevo.xsop.enums.trade;

public enum RefundSubsidyEnum {
	UNSUBSIDIZED("0", "不退款补贴"),
	SUBSIDY("1", "退款补贴");
	
    private String code;
    private String desc;

	public String getCode() {
		return code;
	}
	public String getDesc() {
		return desc;
	}
	
	private RefundSubsidyEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

}
