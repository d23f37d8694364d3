/*
 * Request body for a single payout. It adds currency, amount, notify and callback URLs, a remark
 * and a payee object to the fields inherited from TradeCommonRequest.
 */
package com.talnevel.feign.post.model.req;

import com.alibaba.fastjson.JSONObject;

/**
 * 单笔代付请求（/transferDomestic/single/order）
 */
public class DefrayRequest extends TradeCommonRequest {

    /**
     * 币种
     */
    private String currency;

    /**
     * 金额
     */
    private String amount;

    /**
     * 通知地址
     */
    private String notifyUrl;

    /**
     * 回调地址
     */
    private String callbackUrl;

    /**
     * 备注
     */
    private String remark;

    /**
     * 收款人信息
     */
    private JSONObject payee;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * The amount is kept as text, so no rounding or floating-point conversion happens in this
     * class.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public JSONObject getPayee() {
        return payee;
    }

    /**
     * payee is a fastjson JSONObject, a mutable map with no fixed keys; the getter hands back this
     * same instance, so edits made through it change this request.
     */
    public void setPayee(JSONObject payee) {
        this.payee = payee;
    }
}
