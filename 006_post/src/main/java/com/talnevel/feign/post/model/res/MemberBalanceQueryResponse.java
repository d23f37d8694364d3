/*
 * Balance query response that adds currency, balance, available balance and a time to the
 * CommonResponse fields.
 */
package com.talnevel.feign.post.model.res;

/**
 * 会员余额查询应答
 */
public class MemberBalanceQueryResponse extends CommonResponse {

    /**
     * 币种
     */
    private String currency;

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

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * balance and availableBalance are separate Strings. This class does not compute either one
     * from the other or check them against each other.
     */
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

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
