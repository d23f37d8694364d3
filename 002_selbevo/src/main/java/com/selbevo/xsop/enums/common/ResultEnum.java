/*
 * Lists result codes with messages: "00" for success and "Q1" to "Q11" for failures.
 */
package com.selbevo.xsop.enums.common;

/**
 * 结果错误码
 */
public enum ResultEnum {
	/**
	 * Codes are strings, so "Q1" and "Q10" are distinct values and must be compared whole, not by
	 * prefix.
	 */
	SUCCESS("00", "成功"),
	CHANNEL_RESPONSE_DATA_FAIL("Q1", "通道响应数据错误"),
	CREATE_SIGN_FAIL("Q2", "生成签名失败"),
	FILE_NAME_ERROR("Q3", "文件名格式有误"),
	FILE_STREAM_ERROR("Q4", "文件流格式有误"),
	CREATE_TEMP_FILE_ERROR("Q5", "生成临时文件发生错误"),
	ID_CARD_TYPE_ERROR("Q6", "身份证正反面类型有误"),
	DATE_FORMAT_ERROR("Q7", "日期格式转换发生错误"),
	CHANNEL_RESPONSE_ERROR("Q8", "通道响应失败"),
	EXCEPTION("Q9", "交易异常"),
	LIVENESS_TYPE_ERROR("Q10", "活体类型有误"),
	GET_BIZ_TOKEN_ERROR("Q11", "获取旷世token失败");

	private String code;

	private String msg;

	ResultEnum(String code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
