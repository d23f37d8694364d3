/*
 * Holds a sub merchant's qualification data: path strings for the license, account permit, ID card
 * images, other documents and settlement card, plus the holder's name, ID type, ID number and
 * validity period. Every field is a String stored unchanged, so a field never set reads back as
 * null.
 */
package com.galriria.sdk.entity;

/**
 * 子商户资质信息实体
 *
 */
public class SubMerchantCertificate {

	/** 注册角色 */
	private String registerRole;
	/** 营业执照 */
	private String businessLicensePath;
	/** 开户许可证 */
	private String openAccountPath;
	/** 法人身份证正面 */
	private String legalIdCardProsPath;
	/** 法人身份证反面 */
	private String legalIdCardConsPath;
	/** 其他证件 */
	private String otherCerPath;
	/** 结算银行卡 */
	private String settleBankCardPath;
	/** 姓名 */
	private String name;
	/** 证件类型 */
	private String idType;
	/** 证件号 */
	private String idNo;
	/** 有效期起 */
	private String effectiveDateStart;
	/** 有效期止 */
	private String effectiveDateEnd;

	public String getRegisterRole() {
		return registerRole;
	}

	/**
	 * The register role is a free string; no list of allowed roles is checked here.
	 */
	public void setRegisterRole(String registerRole) {
		this.registerRole = registerRole;
	}

	public String getBusinessLicensePath() {
		return businessLicensePath;
	}

	/**
	 * Only the path string is kept; this class never opens or checks the file it names.
	 */
	public void setBusinessLicensePath(String businessLicensePath) {
		this.businessLicensePath = businessLicensePath;
	}

	public String getOpenAccountPath() {
		return openAccountPath;
	}

	public void setOpenAccountPath(String openAccountPath) {
		this.openAccountPath = openAccountPath;
	}

	public String getLegalIdCardProsPath() {
		return legalIdCardProsPath;
	}

	/**
	 * The front and back ID card paths are separate fields, and nothing here requires both to be
	 * set.
	 */
	public void setLegalIdCardProsPath(String legalIdCardProsPath) {
		this.legalIdCardProsPath = legalIdCardProsPath;
	}

	public String getLegalIdCardConsPath() {
		return legalIdCardConsPath;
	}

	public void setLegalIdCardConsPath(String legalIdCardConsPath) {
		this.legalIdCardConsPath = legalIdCardConsPath;
	}

	public String getOtherCerPath() {
		return otherCerPath;
	}

	public void setOtherCerPath(String otherCerPath) {
		this.otherCerPath = otherCerPath;
	}

	public String getSettleBankCardPath() {
		return settleBankCardPath;
	}

	public void setSettleBankCardPath(String settleBankCardPath) {
		this.settleBankCardPath = settleBankCardPath;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdType() {
		return idType;
	}

	/**
	 * ID type and ID number are independent; nothing checks that the number fits the chosen type.
	 */
	public void setIdType(String idType) {
		this.idType = idType;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public String getEffectiveDateStart() {
		return effectiveDateStart;
	}

	/**
	 * Start and end are strings with no parsing, so nothing here checks that the start comes
	 * before the end.
	 */
	public void setEffectiveDateStart(String effectiveDateStart) {
		this.effectiveDateStart = effectiveDateStart;
	}

	public String getEffectiveDateEnd() {
		return effectiveDateEnd;
	}

	public void setEffectiveDateEnd(String effectiveDateEnd) {
		this.effectiveDateEnd = effectiveDateEnd;
	}

}
