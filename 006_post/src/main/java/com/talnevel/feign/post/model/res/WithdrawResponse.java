/*
 * Withdrawal response that adds only order id and amount to the CommonResponse fields. Unlike
 * WithdrawQueryResponse, it has no fee or completion time.
 */
package com.talnevel.feign.post.model.res;

/**
 * 提现应答
 */
public class WithdrawResponse extends CommonResponse {

    /**
     * 平台订单号
     */
    private String orderId;

    /**
     * 金额
     */
    private String amount;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
