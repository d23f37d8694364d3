/*
 * Extends CommonResponse with three String fields for a balance query result: the partner number,
 * the available amount and a timestamp, all kept as text with no parsing.
 */
package com.talnevel.feign.post.model.res;

public class DefrayBalanceQueryResponse extends CommonResponse {

    /**
     * 商户编号
     */
    private String partnerId;

    /**
     * 可用额度
     */
    private String availableTransferBalance;

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    /**
     * The amount stays a String, so callers must parse it themselves before doing any arithmetic.
     */
    public String getAvailableTransferBalance() {
        return availableTransferBalance;
    }

    public void setAvailableTransferBalance(String availableTransferBalance) {
        this.availableTransferBalance = availableTransferBalance;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * 当前时间
     */
    private String dateTime;
}
