/*
 * Sub-merchant balance response. It has the same shape as MemberBalanceQueryResponse, except that
 * subMerchantId takes the place of currency.
 */
package com.talnevel.feign.post.model.res;

/**
 * 子商户余额查询应答
 */
public class MerchantBalanceQueryResponse extends CommonResponse {

    /**
     * 子商户编号
     */
    private String subMerchantId;

    /**
     * 余额
     */
    private String balance;

    /**
     * 可用余额
     */
    private String availableBalance;

    /**
     * 当前时间
     */
    private String dateTime;

    public String getSubMerchantId() {
        return subMerchantId;
    }

    public void setSubMerchantId(String subMerchantId) {
        this.subMerchantId = subMerchantId;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    /**
     * dateTime is raw text with no parsing here, like the balance fields.
     */
    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
