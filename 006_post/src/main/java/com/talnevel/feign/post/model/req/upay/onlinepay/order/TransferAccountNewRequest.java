/*
 * Describes a transfer like TransferAccountRequest, adding a partner id and a depute mark but
 * without the status and completion time fields. Both classes extend TradeCommonRequest
 * separately, so neither can be passed where the other is expected. Every field is a nullable
 * string with a plain accessor.
 */
package com.talnevel.feign.post.model.req.upay.onlinepay.order;

import com.talnevel.feign.post.model.req.TradeCommonRequest;

/**
 * 转账（postNew，/transferAccount/order），有 partnerId 时由 CommonService 放进请求头。
 */
public class TransferAccountNewRequest extends TradeCommonRequest {

    /**
     * 服务商编号
     */
    private String partnerId;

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
     * 代付标识
     */
    private String deputeMark;

    /**
     * 通知地址
     */
    private String notifyUrl;

    public String getPartnerId() {
        return partnerId;
    }

    /**
     * Nullable and unchecked; the class does not require it.
     */
    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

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
        // Kept as text with no parsing, so the format is whatever the caller sets.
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

    public String getDeputeMark() {
        return deputeMark;
    }

    public void setDeputeMark(String deputeMark) {
        // A free string; the class defines no allowed values.
        this.deputeMark = deputeMark;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
