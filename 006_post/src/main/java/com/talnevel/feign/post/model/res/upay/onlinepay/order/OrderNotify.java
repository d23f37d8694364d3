package com.talnevel.feign.post.model.res.upay.onlinepay.order;

import com.talnevel.feign.post.model.res.CommonResponse;

/**
 * 支付结果通知
 */
public class OrderNotify extends CommonResponse {

    /**
     * 平台订单号
     */
    private String paymentOrderId;

    /**
     * 订单金额
     */
    private String orderAmount;

    /**
     * 币种
     */
    private String orderCurrency;

    /**
     * 支付方式
     */
    private String paymentModeCode;

    /**
     * 完成时间
     */
    private String completeDateTime;

    public String getPaymentOrderId() {
        return paymentOrderId;
    }

    public void setPaymentOrderId(String paymentOrderId) {
        this.paymentOrderId = paymentOrderId;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderCurrency() {
        return orderCurrency;
    }

    public void setOrderCurrency(String orderCurrency) {
        this.orderCurrency = orderCurrency;
    }

    public String getPaymentModeCode() {
        return paymentModeCode;
    }

    public void setPaymentModeCode(String paymentModeCode) {
        this.paymentModeCode = paymentModeCode;
    }

    public String getCompleteDateTime() {
        return completeDateTime;
    }

    public void setCompleteDateTime(String completeDateTime) {
        this.completeDateTime = completeDateTime;
    }
}
