/*
 * Member balance query that adds a currency and a current-time string to the fields inherited from
 * MerchantCommonRequest.
 */
package com.talnevel.feign.post.model.req;

/**
 * 会员余额查询（/member/balanceQuery）
 */
public class MemberBalanceQueryRequest extends MerchantCommonRequest {

    /**
     * 币种
     */
    private String currency;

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

    public String getDateTime() {
        return dateTime;
    }

    /**
     * The time is stored as given, and no date format is parsed or checked here.
     */
    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
