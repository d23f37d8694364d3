/*
 * Models a refund query reply over CommonResponse, holding the refund order id, refund amount and
 * completion time as plain Strings. RefundResponse has the same first two fields but no completion
 * time, so among the refund models only this reply and RefundNotify report when a refund finished.
 */
package com.talnevel.feign.post.model.res.upay.onlinepay.order;

import com.talnevel.feign.post.model.res.CommonResponse;

/**
 * 退款查询应答
 */
public class RefundQueryResponse extends CommonResponse {

    /**
     * 平台退款单号
     */
    private String orderId;

    /**
     * 退款金额
     */
    private String amount;

    /**
     * 完成时间
     */
    private String completeDateTime;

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

    public String getCompleteDateTime() {
        return completeDateTime;
    }

    public void setCompleteDateTime(String completeDateTime) {
        this.completeDateTime = completeDateTime;
    }
}
