/*
 * Holds ten card and issuer strings, the same-named subset of the fields in BaseUnionFit. It lacks
 * that class's id, its configuration-file values, the card-number offset and the card-number
 * constant. It is a non-serializable bean with no equals or hashCode, so two instances compare by
 * identity only.
 */
package com.selbevo.infra.dto.essential;

/**
 * Declared final, so no subclass can add fields or change how the accessors behave.
 */
public final class UnionFit  {
	
	/**
	 * 发卡方机构名称
	 *
	 */
    private String issueName;
    
    /**
     * 发卡方机构代码
     *
     */
    private String issueNo;
    
    /**
     * 卡名
     *
     */
    private String cardName;
    
    /**
     * 卡号长度
     *
     */
    private String cardLen;
    
    
    /**
     * 卡号加密密钥索引
     *
     */
    private String cardCrk;
    
    
    /**
     * Bin偏移量
     *
     */
    private String binOff;
    
    
    /**
     * Bin长度
     *
     */
    private String binLen;
    
    
    /**
     * Bin混淆常量
     *
     */
    private String binCtt;
    
    /**
     * Bin加密密钥索引
     *
     */
    private String binCrk;
    
    
    /**
     * 卡种类型
     *
     */
    private String cardType;


	/**
	 * Explicit no-argument constructor; every field starts as null until a setter runs.
	 */
	public UnionFit() {
	}

	public String getIssueName() {
		return issueName;
	}

	public void setIssueName(String issueName) {
		this.issueName = issueName;
	}

	public String getIssueNo() {
		return issueNo;
	}

	public void setIssueNo(String issueNo) {
		this.issueNo = issueNo;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardLen() {
		return cardLen;
	}

	public void setCardLen(String cardLen) {
		this.cardLen = cardLen;
	}

	public String getCardCrk() {
		return cardCrk;
	}

	public void setCardCrk(String cardCrk) {
		this.cardCrk = cardCrk;
	}

	public String getBinOff() {
		return binOff;
	}

	public void setBinOff(String binOff) {
		this.binOff = binOff;
	}

	public String getBinLen() {
		return binLen;
	}

	public void setBinLen(String binLen) {
		this.binLen = binLen;
	}

	public String getBinCtt() {
		return binCtt;
	}

	public void setBinCtt(String binCtt) {
		this.binCtt = binCtt;
	}

	public String getBinCrk() {
		return binCrk;
	}

	public void setBinCrk(String binCrk) {
		this.binCrk = binCrk;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	@Override
	public String toString() {
		// Lists all ten fields in declaration order. Unlike BaseUnionFit, it includes no hash
		// code. Null fields print as the text null.
		return "UnionFit [issueName=" + issueName + ", issueNo=" + issueNo + ", cardName=" + cardName + ", cardLen="
				+ cardLen + ", cardCrk=" + cardCrk + ", binOff=" + binOff + ", binLen=" + binLen + ", binCtt=" + binCtt
				+ ", binCrk=" + binCrk + ", cardType=" + cardType + "]";
	}

}
