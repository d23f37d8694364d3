/*
 * Names the kinds of uploaded images, from identity card sides and bank card to shop photos and
 * beneficiary identity cards, each with a code and a description.
 */
package com.selbevo.xsop.enums.common;

/**
 * 图片类型
 */
public enum ImageType {

	/**
	 * Each code is the same text as its constant's name, so name() and getCode() give equal
	 * strings.
	 */
	CERT_FRONT("CERT_FRONT", "身份证正面"),
	CERT_BACK("CERT_BACK", "身份证背面"),
	BANK_CARD("BANK_CARD", "银行卡"),
	BUS_LIC("BUS_LIC", "营业执照"),
	GSXT_PIC("GSXT_PIC", "工商企业照片"),
	CASHIER_PIC("CASHIER_PIC", "收银台"),
	LEGAL_HEAD("LEGAL_HEAD", "法人手持身份证"),
	BOARD_PIC("BOARD_PIC", "门头照"),
	INTERIOR_PIC1("INTERIOR_PIC1", "店内照1"),
	INTERIOR_PIC2("INTERIOR_PIC2", "店内照2"),
	OPEN_ACCOUNT_PATH("OPEN_ACCOUNT_PATH", "开户许可证"),
	APP_PATH("APP_PATH", "APP首页截图"),
	BENEFICIARY_CERT_FRONT("BENEFICIARY_CERT_FRONT", "受益人身份证正面"),
	BENEFICIARY_CERT_BACK("BENEFICIARY_CERT_BACK", "受益人身份证背面");

	private String code;

	private String desc;

	ImageType(String code, String desc) {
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
