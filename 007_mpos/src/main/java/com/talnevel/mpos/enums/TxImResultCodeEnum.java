/*
 * Single-constant enum whose OK value wraps the result-code string "OK", used for comparing
 * replies.
 */
package com.talnevel.mpos.enums;

/**
 * 腾讯IM返回状态
 */
public enum TxImResultCodeEnum {

	OK("OK");

	private String code;

	private TxImResultCodeEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return this.code;
	}
}
