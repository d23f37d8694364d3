/*
 * Builds the Phoenix payment order request. It carries the amount, currency, merchant user, bound
 * card, notify and callback URLs, remark and client IP. encryptBuild takes the body from the
 * superclass, adds an hmac made by the override below (an MD5 signature of the superclass source
 * string under the merchant's configured hmac key), and seals everything with
 * CipherWrapper.encryptWrap. There is no two-key form here. Setters chain and belong before
 * encryptBuild.
 */
package com.galriria.sdk.phoenix.v_1.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.SignUtils;
import com.galriria.sdk.builder.BuilderSupport;

/**
 * 凤凰支付下单
 */
public final class OrderBuilder extends BuilderSupport {

	private String merchantId;
	/** 请求号 */
	private String requestId;
	/** 订单金额 */
	private String orderAmount;
	/** 币种 */
	private String orderCurrency;
	/** 商户用户编号 */
	private String merchantUserId;
	/** 绑卡编号 */
	private String bindCardId;
	/** 通知地址 */
	private String notifyUrl;
	/** 前台回调地址 */
	private String callbackUrl;
	/** 备注 */
	private String remark;
	/** 客户端IP */
	private String clientIp;

	/**
	 * merchantId is used both for the hmac key lookup and for the encryptWrap call.
	 */
	public OrderBuilder(String merchantId) {
		this.merchantId = merchantId;
	}

	public OrderBuilder setRequestId(String requestId) {
		this.requestId = requestId;
		return this;
	}

	public OrderBuilder setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
		return this;
	}

	public OrderBuilder setOrderCurrency(String orderCurrency) {
		this.orderCurrency = orderCurrency;
		return this;
	}

	public OrderBuilder setMerchantUserId(String merchantUserId) {
		this.merchantUserId = merchantUserId;
		return this;
	}

	public OrderBuilder setBindCardId(String bindCardId) {
		this.bindCardId = bindCardId;
		return this;
	}

	public OrderBuilder setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
		return this;
	}

	public OrderBuilder setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
		return this;
	}

	public OrderBuilder setRemark(String remark) {
		this.remark = remark;
		return this;
	}

	public OrderBuilder setClientIp(String clientIp) {
		this.clientIp = clientIp;
		return this;
	}

	/**
	 * 组装请求, hmac 签名后公钥加密
	 */
	public JSONObject encryptBuild() {
		JSONObject json = super.assembleBuild();
		// This dispatches to the override, so hmac holds the MD5 signature text, not the unsigned
		// source string.
		json.put("hmac", orderGenerateHmac());
		// Wrapping comes after the hmac is stored, so the signature is sealed with the fields it
		// covers.
		return CipherWrapper.encryptWrap(merchantId, json);
	}

	@Override
	protected String orderGenerateHmac() {
		// The key comes from ConfigurationUtils.getHmacKey for this merchantId, so changing a
		// merchant's configured key changes every signature it sends.
		return SignUtils.signMd5(super.orderGenerateHmac(), ConfigurationUtils.getHmacKey(merchantId));
	}
}
