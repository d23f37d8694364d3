/*
 * Models a transfer query reply over CommonResponse: receiver id, amount, currency and completion
 * time, each a String passed through unchanged. Its fields are a superset of
 * TransferAccountResponse's, but they are declared independently.
 */
package com.talnevel.feign.post.model.res.upay.onlinepay.order;

import com.talnevel.feign.post.model.res.CommonResponse;

/**
 * 转账查询应答
 */
public class TransferResponse extends CommonResponse {

    /**
     * 收款方编号
     */
    private String receiverId;

    /**
     * 金额
     */
    private String amount;

    /**
     * 币种
     */
    private String currency;

    /**
     * 完成时间
     */
    private String completeDateTime;

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    /**
     * Amount and currency arrive as separate Strings, so comparing two transfers needs both of
     * them. The amount is never parsed here, and a null value passes through as is.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCompleteDateTime() {
        return completeDateTime;
    }

    public void setCompleteDateTime(String completeDateTime) {
        this.completeDateTime = completeDateTime;
    }
}
