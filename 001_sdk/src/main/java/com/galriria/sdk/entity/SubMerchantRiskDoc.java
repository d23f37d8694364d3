/*
 * Pairs a risk question code with its answer for a sub merchant, both kept as strings stored
 * unchanged.
 */
package com.galriria.sdk.entity;

/**
 * 子商户风控信息实体
 *
 */
public class SubMerchantRiskDoc {

	/** 问题编码 */
	private String docCode;
	/** 答案 */
	private String answer;

	public String getDocCode() {
		return docCode;
	}

	public void setDocCode(String docCode) {
		this.docCode = docCode;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

}
