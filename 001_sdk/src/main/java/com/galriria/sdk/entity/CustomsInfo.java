/*
 * Holds customs declaration details for an order: the channel, a total amount split into freight,
 * goods, tax and insurance, and the commerce, warehouse and customs codes. Amounts are boxed Long
 * values, so an amount never set reads back as null.
 */
package com.galriria.sdk.entity;

/**
 * 报关信息实体
 *
 */
public class CustomsInfo {

	/** 海关通道 */
	private String customsChannel;
	/** 报关金额 */
	private Long amount;
	/** 运费 */
	private Long freight;
	/** 货款 */
	private Long goodsAmount;
	/** 税款 */
	private Long tax;
	/** 保费 */
	private Long insuredAmount;
	/** 电商平台名称 */
	private String merchantCommerceName;
	/** 电商平台代码 */
	private String merchantCommerceCode;
	/** 仓库 */
	private String storeHouse;
	/** 关区代码 */
	private String customsCode;
	/** 功能代码 */
	private String functionCode;
	/** 业务类型 */
	private String businessType;
	/** 报文传输编号 */
	private String dxpid;

	public String getCustomsChannel() {
		return customsChannel;
	}

	/**
	 * The channel is a free string; no list of allowed channels is checked here.
	 */
	public void setCustomsChannel(String customsChannel) {
		this.customsChannel = customsChannel;
	}

	/**
	 * Getters return the boxed value as stored, and unboxing a null amount into a long throws
	 * NullPointerException.
	 */
	public Long getAmount() {
		return amount;
	}

	/**
	 * Each amount is kept on its own. Nothing here checks that amount equals freight plus goods
	 * amount plus tax plus insured amount.
	 */
	public void setAmount(Long amount) {
		this.amount = amount;
	}

	public Long getFreight() {
		return freight;
	}

	/**
	 * Zero and negative values are accepted; the class imposes no range.
	 */
	public void setFreight(Long freight) {
		this.freight = freight;
	}

	public Long getGoodsAmount() {
		return goodsAmount;
	}

	public void setGoodsAmount(Long goodsAmount) {
		this.goodsAmount = goodsAmount;
	}

	public Long getTax() {
		return tax;
	}

	public void setTax(Long tax) {
		this.tax = tax;
	}

	public Long getInsuredAmount() {
		return insuredAmount;
	}

	public void setInsuredAmount(Long insuredAmount) {
		this.insuredAmount = insuredAmount;
	}

	public String getMerchantCommerceName() {
		return merchantCommerceName;
	}

	public void setMerchantCommerceName(String merchantCommerceName) {
		this.merchantCommerceName = merchantCommerceName;
	}

	public String getMerchantCommerceCode() {
		return merchantCommerceCode;
	}

	public void setMerchantCommerceCode(String merchantCommerceCode) {
		this.merchantCommerceCode = merchantCommerceCode;
	}

	public String getStoreHouse() {
		return storeHouse;
	}

	public void setStoreHouse(String storeHouse) {
		this.storeHouse = storeHouse;
	}

	public String getCustomsCode() {
		return customsCode;
	}

	public void setCustomsCode(String customsCode) {
		this.customsCode = customsCode;
	}

	public String getFunctionCode() {
		return functionCode;
	}

	public void setFunctionCode(String functionCode) {
		this.functionCode = functionCode;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	/**
	 * The dxpid value is stored and returned unchanged, with no length or format check.
	 */
	public String getDxpid() {
		return dxpid;
	}

	public void setDxpid(String dxpid) {
		this.dxpid = dxpid;
	}

}
