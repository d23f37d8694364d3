/*
 * Holds certification audit states as fixed codes "0" to "3", read through getValue().
 */
package com.selbevo.xsop.enums.subscription;

/**
 * 认证审核
 *
 */
public enum AuditStatus {
	WAITING_PERFECT("0"),
	AUDIT_PENDING("1"),
	AUDIT_ACCEPT("2"),
	AUDIT_REJECT("3"),
	;

	private final String value;
	AuditStatus(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
