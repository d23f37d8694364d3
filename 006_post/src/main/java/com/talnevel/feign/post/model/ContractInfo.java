/*
 * Plain holder for the person who signs the electronic contract: name, phone, email and document
 * number, all Strings stored as given without checks.
 */
package com.talnevel.feign.post.model;

/**
 * 电子签约信息
 */
public class ContractInfo {

    /**
     * 签约人姓名
     */
    private String signerName;

    /**
     * 签约人手机号
     */
    private String signerPhone;

    /**
     * 签约人邮箱
     */
    private String signerEmail;

    /**
     * 签约人证件号
     */
    private String signerIdNo;

    public String getSignerName() {
        return signerName;
    }

    public void setSignerName(String signerName) {
        this.signerName = signerName;
    }

    public String getSignerPhone() {
        return signerPhone;
    }

    /**
     * The phone is kept as text, so leading zeros and separators stay as entered.
     */
    public void setSignerPhone(String signerPhone) {
        this.signerPhone = signerPhone;
    }

    public String getSignerEmail() {
        return signerEmail;
    }

    public void setSignerEmail(String signerEmail) {
        this.signerEmail = signerEmail;
    }

    public String getSignerIdNo() {
        return signerIdNo;
    }

    public void setSignerIdNo(String signerIdNo) {
        this.signerIdNo = signerIdNo;
    }
}
