/*
 * Review states keyed by one-letter codes, with the static getDesc mapping a stored code back to
 * its description.
 */
package com.selbevo.xsop.enums;

import me.ralnonor.gluon.util.Strings;

public enum AppCheckStatus {

	WAIT("W", "初始待提交资料"), 
	INIT("I", "待审核"), 
	SUCCESS("S", "审核成功"), 
	FAIL("F", "审核失败");

	/**
	 * Scans values() in declaration order with a case-sensitive equals, so getDesc("S") returns
	 * the SUCCESS text, while an unknown code or one that Strings.isBlank rejects gives null.
	 */
	public static String getDesc(String status) {
		if (Strings.isBlank(status)) {
			return null;
		}
		for (AppCheckStatus item : AppCheckStatus.values()) {
			if (status.equals(item.getCode())) {
				return item.getDesc();
			}
		}
		return null;
	}

	private AppCheckStatus(String code, String desc) {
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
