/*
 * Models a transfer reply over CommonResponse, holding the receiver id, amount and currency as
 * Strings set without validation. TransferResponse holds the same three fields plus a completion
 * time. The two classes share no code, so edits to one are not seen by the other.
 */
package com.talnevel.feign.post.model.res.upay.onlinepay.order;

import com.talnevel.feign.post.model.res.CommonResponse;

/**
 * 转账应答
 */
public class TransferAccountResponse extends CommonResponse {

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

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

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
}
