/*
 * Holds one record of sixteen values: a Long id plus fifteen strings. The strings describe a card
 * issuer, the card name and type, and offset, length and key-index values for a configuration
 * file, the card number and the BIN. It is a serializable bean with plain accessors and no
 * validation, so offsets and lengths stay as text until a caller converts them. Equality, hashing
 * and the string form all cover the same sixteen fields. That keeps equal objects hashing alike in
 * sets and map keys.
 */
package com.selbevo.infra.dto.essential;

import java.io.Serializable;

/**
 * Instances are mutable. Changing any field after the object is placed in a HashSet, or used as a
 * HashMap key, changes its hash code and makes it unfindable there.
 */
public class BaseUnionFit implements Serializable {
    /**
     * Takes part in equals and hashCode like every other field. Two records with identical data
     * but different ids are unequal, and a record whose id is still null only equals another
     * record with a null id.
     */
    private Long unionFitId;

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
     * 密钥索引
     *
     */
    private String fitCrk;

    /**
     * 配制文件偏移量
     *
     */
    private String fitOff;

    /**
     * 配制文件长度
     *
     */
    private String fitLen;

    /**
     * 卡号偏移量
     *
     */
    private String cardOff;

    /**
     * 卡号长度
     *
     */
    private String cardLen;

    /**
     * 卡号混淆常量
     *
     */
    private String cardCtt;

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
     * Fixed at 1 so serialized instances stay readable after compatible edits; changing it makes
     * Java deserialization of older streams fail with InvalidClassException. Being static, it
     * plays no part in equals or hashCode, though toString prints it.
     */
    private static final long serialVersionUID = 1L;

    public Long getUnionFitId() {
        return unionFitId;
    }

    public void setUnionFitId(Long unionFitId) {
        this.unionFitId = unionFitId;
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

    public String getFitCrk() {
        return fitCrk;
    }

    public void setFitCrk(String fitCrk) {
        this.fitCrk = fitCrk;
    }

    public String getFitOff() {
        return fitOff;
    }

    public void setFitOff(String fitOff) {
        this.fitOff = fitOff;
    }

    public String getFitLen() {
        return fitLen;
    }

    public void setFitLen(String fitLen) {
        this.fitLen = fitLen;
    }

    public String getCardOff() {
        return cardOff;
    }

    public void setCardOff(String cardOff) {
        this.cardOff = cardOff;
    }

    public String getCardLen() {
        return cardLen;
    }

    public void setCardLen(String cardLen) {
        this.cardLen = cardLen;
    }

    public String getCardCtt() {
        return cardCtt;
    }

    public void setCardCtt(String cardCtt) {
        this.cardCtt = cardCtt;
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

    /**
     * Compares field by field with short-circuit && and stops at the first mismatch. A pair of
     * nulls counts as equal; a null against a value does not.
     */
    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // Uses an exact class match rather than instanceof. An instance of a subclass therefore
        // never equals a BaseUnionFit even when all sixteen fields match, and the relation stays
        // symmetric.
        if (getClass() != that.getClass()) {
            return false;
        }
        BaseUnionFit other = (BaseUnionFit) that;
        // Fields are read through the getters, so a subclass that overrides a getter changes what
        // is compared.
        return (this.getUnionFitId() == null ? other.getUnionFitId() == null : this.getUnionFitId().equals(other.getUnionFitId()))
            && (this.getIssueName() == null ? other.getIssueName() == null : this.getIssueName().equals(other.getIssueName()))
            && (this.getIssueNo() == null ? other.getIssueNo() == null : this.getIssueNo().equals(other.getIssueNo()))
            && (this.getCardName() == null ? other.getCardName() == null : this.getCardName().equals(other.getCardName()))
            && (this.getFitCrk() == null ? other.getFitCrk() == null : this.getFitCrk().equals(other.getFitCrk()))
            && (this.getFitOff() == null ? other.getFitOff() == null : this.getFitOff().equals(other.getFitOff()))
            && (this.getFitLen() == null ? other.getFitLen() == null : this.getFitLen().equals(other.getFitLen()))
            && (this.getCardOff() == null ? other.getCardOff() == null : this.getCardOff().equals(other.getCardOff()))
            && (this.getCardLen() == null ? other.getCardLen() == null : this.getCardLen().equals(other.getCardLen()))
            && (this.getCardCtt() == null ? other.getCardCtt() == null : this.getCardCtt().equals(other.getCardCtt()))
            && (this.getCardCrk() == null ? other.getCardCrk() == null : this.getCardCrk().equals(other.getCardCrk()))
            && (this.getBinOff() == null ? other.getBinOff() == null : this.getBinOff().equals(other.getBinOff()))
            && (this.getBinLen() == null ? other.getBinLen() == null : this.getBinLen().equals(other.getBinLen()))
            && (this.getBinCtt() == null ? other.getBinCtt() == null : this.getBinCtt().equals(other.getBinCtt()))
            && (this.getBinCrk() == null ? other.getBinCrk() == null : this.getBinCrk().equals(other.getBinCrk()))
            && (this.getCardType() == null ? other.getCardType() == null : this.getCardType().equals(other.getCardType()));
    }

    /**
     * Standard 31-multiplier fold over the same fields, in the same order, that equals uses, with
     * null contributing 0. Example: unionFitId 5L gives 31*1+5 = 36, and a null issueName next
     * gives 36*31+0 = 1116. Later steps overflow and wrap silently in int arithmetic, which is
     * harmless for hashing.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getUnionFitId() == null) ? 0 : getUnionFitId().hashCode());
        result = prime * result + ((getIssueName() == null) ? 0 : getIssueName().hashCode());
        result = prime * result + ((getIssueNo() == null) ? 0 : getIssueNo().hashCode());
        result = prime * result + ((getCardName() == null) ? 0 : getCardName().hashCode());
        result = prime * result + ((getFitCrk() == null) ? 0 : getFitCrk().hashCode());
        result = prime * result + ((getFitOff() == null) ? 0 : getFitOff().hashCode());
        result = prime * result + ((getFitLen() == null) ? 0 : getFitLen().hashCode());
        result = prime * result + ((getCardOff() == null) ? 0 : getCardOff().hashCode());
        result = prime * result + ((getCardLen() == null) ? 0 : getCardLen().hashCode());
        result = prime * result + ((getCardCtt() == null) ? 0 : getCardCtt().hashCode());
        result = prime * result + ((getCardCrk() == null) ? 0 : getCardCrk().hashCode());
        result = prime * result + ((getBinOff() == null) ? 0 : getBinOff().hashCode());
        result = prime * result + ((getBinLen() == null) ? 0 : getBinLen().hashCode());
        result = prime * result + ((getBinCtt() == null) ? 0 : getBinCtt().hashCode());
        result = prime * result + ((getBinCrk() == null) ? 0 : getBinCrk().hashCode());
        result = prime * result + ((getCardType() == null) ? 0 : getCardType().hashCode());
        return result;
    }

    /**
     * Starts with the runtime class's simple name, so a subclass prints its own name. Next comes
     * the current hash code, which is recomputed over all fields on each call and changes whenever
     * any field changes. Null fields appear as the text null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        sb.append("Hash = ").append(hashCode());
        sb.append(", unionFitId=").append(unionFitId);
        sb.append(", issueName=").append(issueName);
        sb.append(", issueNo=").append(issueNo);
        sb.append(", cardName=").append(cardName);
        sb.append(", fitCrk=").append(fitCrk);
        sb.append(", fitOff=").append(fitOff);
        sb.append(", fitLen=").append(fitLen);
        sb.append(", cardOff=").append(cardOff);
        sb.append(", cardLen=").append(cardLen);
        sb.append(", cardCtt=").append(cardCtt);
        sb.append(", cardCrk=").append(cardCrk);
        sb.append(", binOff=").append(binOff);
        sb.append(", binLen=").append(binLen);
        sb.append(", binCtt=").append(binCtt);
        sb.append(", binCrk=").append(binCrk);
        sb.append(", cardType=").append(cardType);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }
}
