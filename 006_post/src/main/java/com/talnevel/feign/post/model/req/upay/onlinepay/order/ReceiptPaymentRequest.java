/*
 * Payment request that adds a payment order ID and a verification code to the TradeCommonRequest
 * fields; both are plain strings passed through without checks or formatting.
 */
package com.talnevel.feign.post.model.req.upay.onlinepay.order;

import com.talnevel.feign.post.model.req.TradeCommonRequest;

public class ReceiptPaymentRequest extends TradeCommonRequest {

    private String paymentOrderId;

    private String kaptchaCode;

    public String getPaymentOrderId() {
        return paymentOrderId;
    }

    public void setPaymentOrderId(String paymentOrderId) {
        this.paymentOrderId = paymentOrderId;
    }

    public String getKaptchaCode() {
        return kaptchaCode;
    }

    public void setKaptchaCode(String kaptchaCode) {
        this.kaptchaCode = kaptchaCode;
    }
}
