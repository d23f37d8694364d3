/*
 * Builds a payment order on top of TradeCommonRequest's request id. Amount, currency, notify and
 * callback URLs, remark, payment mode, user and bind card ids, client IP, timeout and split mark
 * are strings. Payer details are a JSONObject and products a JSONArray. Nothing here is checked or
 * defaulted, so which fields must be filled is left to the caller.
 */
package com.talnevel.feign.post.model.req.upay.onlinepay.order;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.feign.post.model.req.TradeCommonRequest;

/**
 * 下单（/onlinePay/order）
 */
public class OrderRequest extends TradeCommonRequest {

    /**
     * 订单金额
     */
    private String orderAmount;

    /**
     * 币种
     */
    private String orderCurrency;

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
     * 支付方式
     */
    private String paymentModeCode;

    /**
     * 商户用户编号
     */
    private String merchantUserId;

    /**
     * 绑卡编号
     */
    private String bindCardId;

    /**
     * 客户端 IP
     */
    private String clientIp;

    /**
     * 超时时间
     */
    private String timeout;

    /**
     * 分账标识
     */
    private String splitMark;

    /**
     * 付款人信息
     */
    private JSONObject payer;

    /**
     * 商品信息
     */
    private JSONArray productDetails;

    public String getOrderAmount() {
        return orderAmount;
    }

    /**
     * The amount is text, so the class does no parsing, rounding or range check.
     */
    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderCurrency() {
        return orderCurrency;
    }

    public void setOrderCurrency(String orderCurrency) {
        this.orderCurrency = orderCurrency;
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

    public String getPaymentModeCode() {
        return paymentModeCode;
    }

    public void setPaymentModeCode(String paymentModeCode) {
        this.paymentModeCode = paymentModeCode;
    }

    public String getMerchantUserId() {
        return merchantUserId;
    }

    public void setMerchantUserId(String merchantUserId) {
        this.merchantUserId = merchantUserId;
    }

    public String getBindCardId() {
        return bindCardId;
    }

    /**
     * Nothing here ties this id to merchantUserId; the two are set independently.
     */
    public void setBindCardId(String bindCardId) {
        this.bindCardId = bindCardId;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getTimeout() {
        return timeout;
    }

    /**
     * Kept as an unparsed string; the class gives it no unit and no default.
     */
    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public String getSplitMark() {
        return splitMark;
    }

    public void setSplitMark(String splitMark) {
        this.splitMark = splitMark;
    }

    public JSONObject getPayer() {
        return payer;
    }

    /**
     * A JSONObject is a map, so any keys and values are accepted. The reference is stored, not
     * copied.
     */
    public void setPayer(JSONObject payer) {
        this.payer = payer;
    }

    public JSONArray getProductDetails() {
        return productDetails;
    }

    /**
     * A JSONArray is a list of arbitrary items, so no product shape is enforced. The caller's
     * array itself is stored.
     */
    public void setProductDetails(JSONArray productDetails) {
        this.productDetails = productDetails;
    }
}
