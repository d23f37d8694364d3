/*
 * Plain mutable record of one Dyws entry as listed in DywsResponse, holding bank and card details,
 * merchant identity fields, order and status fields and two URLs. Every field is a boxed or
 * reference type with no default, so each one is null until set, and nothing checks values or ties
 * fields together.
 */
package com.selbevo.infra.dto.dyws;

import java.math.BigDecimal;

public class DywsInfo {
	
    private String bankId;
    
    /**
     * merCardId differs in name from DywsRequest's bankCardId; no mapping between them is made
     * here.
     */
    private String merCardId;
    
    private String cardType;
    
    /**
     * cardAmount is kept as text while comAmount below is a BigDecimal, so the two cannot be
     * compared or added without converting cardAmount first.
     */
    private String cardAmount;
    
    private String labelTitle;
    
    private String littleFlag;
    
    private String merCardImg;
    
    private String merCardName;
    
    /**
     * Boxed Integer: callers that sort by it or unbox it must handle null.
     */
    private Integer sort;
    
    private String auditType;
    
    private String supportCity;
    
    /**
     * auditTime and updateOrderTime are Long values with no unit or time zone fixed here, unlike
     * the String startTime and endTime of DywsRequest.
     */
    private Long auditTime;
    
    private String bankName;
    
    /**
     * BigDecimal keeps exact decimal digits; compare with compareTo rather than equals, since
     * equals also compares scale, so 1.0 and 1.00 differ under equals.
     */
    private BigDecimal comAmount;
    
    /**
     * handelStatus, merMobile, merIdentityNo, merName, bankId and externalRecord share name and
     * String type with DywsRequest's fields, so a request value can be matched against them
     * directly.
     */
    private String handelStatus;
    
    /**
     * merId is a Long, while DywsRequest carries a String merCode instead; nothing here relates
     * the two.
     */
    private Long merId;
    
    private String merIdentityNo;
    
    private String merMobile;
    
    private String merName;
    
    private String orderNo;
    
    private Long updateOrderTime;
    
    private String externalRecord;
    
    private String gateWayId;
    
    private String settlementRules;
    
    private String creditSingleUrl;
    
    private String leadPageUrl;

	/**
	 * The accessors below only read and write the matching field, with no copying or validation,
	 * so a caller holding this object sees later changes.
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

	public BigDecimal getComAmount() {
		return comAmount;
	}

	public void setComAmount(BigDecimal comAmount) {
		this.comAmount = comAmount;
	}

	public String getHandelStatus() {
		return handelStatus;
	}

	public void setHandelStatus(String handelStatus) {
		this.handelStatus = handelStatus;
	}

	public Long getMerId() {
		return merId;
	}

	public void setMerId(Long merId) {
		this.merId = merId;
	}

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
