/*
 * Models the reply to an order request: a signature string, the card type, the payment platform's
 * order number and a flag telling whether a verification code is required, on top of the
 * CommonResponse fields.
 */
package com.talnevel.feign.post.model.res.upay.onlinepay.order;

import com.talnevel.feign.post.model.res.CommonResponse;

/**
 * 订单请求响应
 * 
 *
 */
public class OrderResponse extends CommonResponse {
	/**
	 * 签名
	 */
	private String hmac;
	/**
	 * 卡类型
	 *   list为空时 C贷 D借 O其他
	 *   list有值是 C贷 D借
	 */
	private String cardType;
	/**
	 * 支付平台订单号
	 */
	private String paymentOrderId;
  
	/**
	 * true 需要验证码
	 * false 不需要验证码
	 * 根据bankNo获取
	 */
	private Boolean needKaptcha;

	public String getHmac() {
		return hmac;
	}

	public void setHmac(String hmac) {
		this.hmac = hmac;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getPaymentOrderId() {
		return paymentOrderId;
	}

	public void setPaymentOrderId(String paymentOrderId) {
		this.paymentOrderId = paymentOrderId;
	}

	/**
	 * This is a boxed Boolean, so it is null when the reply omits it, and unboxing it directly in
	 * a condition would then throw NullPointerException.
	 */
	public Boolean getNeedKaptcha() {
		return needKaptcha;
	}

	public void setNeedKaptcha(Boolean needKaptcha) {
		this.needKaptcha = needKaptcha;
	}
}
