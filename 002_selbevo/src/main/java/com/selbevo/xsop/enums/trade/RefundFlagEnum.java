/*
 * Names four refund states by one-letter codes with labels; only the constructor sets the fields,
 * so each pair stays fixed.
 */
package com.selbevo.xsop.enums.trade;

public enum RefundFlagEnum {
	COMPLETE("C", "完全退款"),
	PARTIAL("P", "部分退款"),
	INIT("I", "退款中"),
	NO("N", "未退款");

    private String code;
    private String desc;

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	private RefundFlagEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }


}
