/*
 * Holds a transfer's receiver, amount, currency, remark and notify URL, plus status and completion
 * time strings, with the request id from TradeCommonRequest. All seven fields are nullable strings
 * with plain accessors. The same type can therefore carry a request that leaves the last two empty
 * or a payload that fills them.
 */
package com.talnevel.feign.post.model.req.upay.onlinepay.order;

import com.talnevel.feign.post.model.req.TradeCommonRequest;

/**
 * 转账（/transferAccount/order）。转账通知也解析成它再转发，status、completeDateTime 只在通知里有值。
 */
public class TransferAccountRequest extends TradeCommonRequest {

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
     * 备注
     */
    private String remark;

    /**
     * 通知地址
     */
    private String notifyUrl;

    /**
     * 转账状态（通知）
     */
    private String status;

    /**
     * 完成时间（通知）
     */
    private String completeDateTime;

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Stored as text; no allowed set of values is checked here.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getCompleteDateTime() {
        return completeDateTime;
    }

    /**
     * Kept as an unparsed string, so no date format or time zone is applied.
     */
    public void setCompleteDateTime(String completeDateTime) {
        this.completeDateTime = completeDateTime;
    }
}
