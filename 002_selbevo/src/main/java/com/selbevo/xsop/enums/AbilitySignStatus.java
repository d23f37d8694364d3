/*
 * Four review states, each holding a one-letter code equal to its constant name plus a
 * description; callers read them through the two getters.
 */
package com.selbevo.xsop.enums;

public enum AbilitySignStatus {

	W("W","初始待提交资料"),
	S("S","审核通过"),
	F("F","审核拒绝"),
	I("I","待审核");

	private String code;

	private String desc;

    private AbilitySignStatus(String code, String desc) {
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
