/*
 * Models an OCR reply over WfmOpenBaseResponse that holds both bank card fields (number, bank,
 * card type, validity) and business licence fields (company name, credit code, legal person).
 * Fields a reply does not set keep their default null. Only bankCardNo carries the
 * WfmOpenAESDecrypt marker; the other six fields do not.
 */
package com.talnevel.feign.post.model.res.wfmopen;

import com.talnevel.feign.post.annotation.WfmOpenAESDecrypt;

/**
 * 银行卡识别返回，营业执照识别也用它
 */
public class OcrBankCardResponse extends WfmOpenBaseResponse {

    /**
     * 银行卡号
     */
    @WfmOpenAESDecrypt
    private String bankCardNo;

    /**
     * 银行名称
     */
    private String bankName;

    /**
     * 卡类型
     */
    private String cardType;

    /**
     * 有效期
     */
    private String validDate;

    /**
     * 企业名称
     */
    private String entName;

    /**
     * 统一社会信用代码
     */
    private String creditCode;

    /**
     * 法定代表人
     */
    private String legalPerson;

    /**
     * Returns the stored value with no decoding of its own in this class.
     */
    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    /**
     * entName, creditCode and legalPerson have no marker, so they are stored and returned
     * unchanged.
     */
    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }
}
