/*
 * Holds the single certification document file type, whose value is the code "CF".
 */
package com.selbevo.xsop.enums.subscription;

/**
 * 认证，证件文件类型
 *
 */
public enum SubscriptionImageType {
	CERT_FILE_IMAGE("CF"),
	;

	private final String value;

	SubscriptionImageType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
