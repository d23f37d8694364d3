/*
 * Describes one card offering and its related merchant order as a flat bean. It holds card
 * attributes such as bank, type, face value, image and supported city, plus merchant identity,
 * order number, audit and handling state, and the single-upgrade card and guide page links.
 * DywsResponse groups these objects into two lists. Every field is set and read through a plain
 * accessor, with no validation or defaults.
 */
package com.talnevel.feign.post.model.res.vas.dyws;

import java.math.BigDecimal;

/**
 * 笛利维斯平台卡信息模型
 * 
 *
 */
public class DywsInfo {
	// 银行id
	private String bankId;

	// 卡号
	private String merCardId;

	// 卡类型
	private String cardType;

	// 卡面额
	private String cardAmount;

	// 卡标题
	private String labelTitle;

	// 是否为小额卡
	private String littleFlag;

	// 卡图片地址
	private String merCardImg;

	// 卡名称
	private String merCardName;

	// 卡排序
	private Integer sort;

	// 审核类型
	private String auditType;

	// 支持城市
	private String supportCity;

	// 审核时间
	private Long auditTime;

	// 银行名称
	private String bankName;
	
	// 首付款（保证金）
	private BigDecimal comAmount;
	
	// 处理状态
	private String handelStatus;

	// 商户id
	private Long merId;
	
	// 商户身份证
	private String merIdentityNo;
	
	// 账户
	private String merMobile;
	
	// 商户姓名
	private String merName;
	
	// 订单号
	private String orderNo;
	
	// 更新时间
	private Long updateOrderTime;
	
	// 外部记录
	private String externalRecord;
	
	// 平台网关id
	private String gateWayId;

	//结算规则
	private String settlementRules;

	//单升卡地址
	private String creditSingleUrl;

	//引导页地址
	private String leadPageUrl;

	/**
	 * Both URL fields are plain strings with no format check, so a malformed link is returned as
	 * given.
	 */
	public String getCreditSingleUrl() {
		return creditSingleUrl;
	}

	public void setCreditSingleUrl(String creditSingleUrl) {
		this.creditSingleUrl = creditSingleUrl;
	}

	public String getLeadPageUrl() {
		return leadPageUrl;
	}

	public void setLeadPageUrl(String leadPageUrl) {
		this.leadPageUrl = leadPageUrl;
	}

	public String getSettlementRules() {
		return settlementRules;
	}

	public void setSettlementRules(String settlementRules) {
		this.settlementRules = settlementRules;
	}

	/**
	 * The audit time is a Long wrapper, so an absent value is null, and unboxing it to long
	 * without a check throws NullPointerException.
	 */
	public Long getAuditTime() {
		return auditTime;
	}

	public void setAuditTime(Long auditTime) {
		this.auditTime = auditTime;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	/**
	 * BigDecimal keeps scale, so 100 and 100.00 are not equal under equals; compare amounts with
	 * compareTo, which treats them as equal.
	 */
	public BigDecimal getComAmount() {
		return comAmount;
	}

	public void setComAmount(BigDecimal comAmount) {
		this.comAmount = comAmount;
	}

	/**
	 * The handling status is kept as a raw string, and this class enforces no set of allowed
	 * values.
	 */
	public String getHandelStatus() {
		return handelStatus;
	}

	public void setHandelStatus(String handelStatus) {
		this.handelStatus = handelStatus;
	}

	/**
	 * The merchant id is a Long wrapper, so compare two ids with equals, because == on Long
	 * compares references outside the small cached range.
	 */
	public Long getMerId() {
		return merId;
	}

	public void setMerId(Long merId) {
		this.merId = merId;
	}

	/**
	 * The identity number and mobile are personal data; this class does not override toString, so
	 * they appear in logs only when printed explicitly.
	 */
	public String getMerIdentityNo() {
		return merIdentityNo;
	}

	public void setMerIdentityNo(String merIdentityNo) {
		this.merIdentityNo = merIdentityNo;
	}

	public String getMerMobile() {
		return merMobile;
	}

	public void setMerMobile(String merMobile) {
		this.merMobile = merMobile;
	}

	public String getMerName() {
		return merName;
	}

	public void setMerName(String merName) {
		this.merName = merName;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public Long getUpdateOrderTime() {
		return updateOrderTime;
	}

	public void setUpdateOrderTime(Long updateOrderTime) {
		this.updateOrderTime = updateOrderTime;
	}

	public String getExternalRecord() {
		return externalRecord;
	}

	public void setExternalRecord(String externalRecord) {
		this.externalRecord = externalRecord;
	}

	public String getGateWayId() {
		return gateWayId;
	}

	public void setGateWayId(String gateWayId) {
		this.gateWayId = gateWayId;
	}

	public String getBankId() {
		return bankId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public String getMerCardId() {
		return merCardId;
	}

	public void setMerCardId(String merCardId) {
		this.merCardId = merCardId;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	/**
	 * The face value is held as a String, unlike comAmount, so arithmetic needs a parse, which
	 * fails with NumberFormatException on non-numeric text.
	 */
	public String getCardAmount() {
		return cardAmount;
	}

	public void setCardAmount(String cardAmount) {
		this.cardAmount = cardAmount;
	}

	public String getLabelTitle() {
		return labelTitle;
	}

	public void setLabelTitle(String labelTitle) {
		this.labelTitle = labelTitle;
	}

	/**
	 * The small-card flag is held as a String rather than a boolean, and its accepted values are
	 * not defined in this class.
	 */
	public String getLittleFlag() {
		return littleFlag;
	}

	public void setLittleFlag(String littleFlag) {
		this.littleFlag = littleFlag;
	}

	public String getMerCardImg() {
		return merCardImg;
	}

	public void setMerCardImg(String merCardImg) {
		this.merCardImg = merCardImg;
	}

	public String getMerCardName() {
		return merCardName;
	}

	public void setMerCardName(String merCardName) {
		this.merCardName = merCardName;
	}

	/**
	 * The sort order is an Integer wrapper, so a null value must be handled before comparing or
	 * unboxing.
	 */
	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public String getAuditType() {
		return auditType;
	}

	public void setAuditType(String auditType) {
		this.auditType = auditType;
	}

	public String getSupportCity() {
		return supportCity;
	}

	public void setSupportCity(String supportCity) {
		this.supportCity = supportCity;
	}

}
