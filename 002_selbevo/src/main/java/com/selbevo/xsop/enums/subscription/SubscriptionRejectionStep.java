/*
 * Names the two stages of certification rejection detail, carrying the values "1" and "2".
 */
package com.selbevo.xsop.enums.subscription;

/**
 * 认证拒绝明细阶段
 *
 */
public enum SubscriptionRejectionStep {
	STEP1("1"),
	STEP2("2"),
	;

	private final String value;
	SubscriptionRejectionStep(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}


}
