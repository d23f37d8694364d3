/*
 * Models the reply to an order payment: a signature string and the payment platform's order
 * number, on top of the CommonResponse fields.
 */
package com.talnevel.feign.post.model.res.upay.onlinepay.order;

import com.talnevel.feign.post.model.res.CommonResponse;

/**
 * 订单支付响应
 * 
 *
 */
public class ReceiptPaymentResponse extends CommonResponse {

    /**
     * 签名
     */
    private String hmac;

    /**
     * 支付平台订单号
     */
    private String paymentOrderId;

	public String getHmac() {
		return hmac;
	}

	public void setHmac(String hmac) {
		this.hmac = hmac;
	}

	public String getPaymentOrderId() {
		return paymentOrderId;
	}

	public void setPaymentOrderId(String paymentOrderId) {
		this.paymentOrderId = paymentOrderId;
	}
}
