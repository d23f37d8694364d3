/*
 * Pairs third-party response codes with Chinese messages; callers read getCode for the status
 * value and getMsg for display text.
 */
package com.talnevel.mpos.enums;

/**
 * 第三方响应信息
 */
public enum ResultEnum {

	SUCCESS("00", "成功"),

	CHANNEL_RESPONSE_DATA_FAIL("Z3", "通道响应数据错误"),

	EXCEPTION("Z9", "交易异常"),

	YSF_GET_BACKEND_TOKEN_FAIL("Y1", "获取backendToken失败"),

	KEYUPLOAD_FAIL_NONFILE("9990", "证书上传失败，上传文件为空"),

	/**
	 * BAILIAN_FAIL and WT_FAIL share code 9999, so a lookup by code alone cannot tell them apart;
	 * only the constant or its message does.
	 */
	BAILIAN_FAIL("9999", "失败"),
	
	WT_FAIL("9999", "万通调用失败");
	
	private String code;

	private String msg;

	private ResultEnum(String code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public String getCode() {
		return this.code;
	}

	public String getMsg() {
		return this.msg;
	}

}
