/*
 * Models the immediate refund reply over CommonResponse, carrying just the platform refund order
 * id and the amount as Strings. It has no completion time field, unlike the refund query and
 * notification models.
 */
package com.talnevel.feign.post.model.res.upay.onlinepay.order;

import com.talnevel.feign.post.model.res.CommonResponse;

/**
 * 退款应答
 */
public class RefundResponse extends CommonResponse {

    /**
     * 平台退款单号
     */
    private String orderId;

    /**
     * 退款金额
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
