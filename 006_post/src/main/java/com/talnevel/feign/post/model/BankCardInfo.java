/*
 * Plain holder for a sub-merchant's settlement bank card: account holder, card number, account
 * type, bank, branch, and the province and city where the account was opened. Every field is a
 * String with a getter and a setter and no checks, so any value, including null, is stored as
 * given.
 */
package com.talnevel.feign.post.model;

/**
 * 子商户结算银行卡信息
 */
public class BankCardInfo {

    /**
     * 开户名
     */
    private String accountName;

    /**
     * 银行卡号
     */
    private String bankCardNo;

    /**
     * 账户类型：对公、对私
     */
    private String bankCardType;

    /**
     * 开户银行
     */
    private String bankName;

    /**
     * 开户支行
     */
    private String bankBranchName;

    /**
     * 开户省
     */
    private String province;

    /**
     * 开户市
     */
    private String city;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    /**
     * The card number is kept as text, so leading zeros and long digit strings stay unchanged.
     */
    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankCardType() {
        return bankCardType;
    }

    /**
     * The account type is free text here, and nothing in this class limits it to the two kinds
     * named in its field comment.
     */
    public void setBankCardType(String bankCardType) {
        this.bankCardType = bankCardType;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankBranchName() {
        return bankBranchName;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
