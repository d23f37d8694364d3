/*
 * Builds the Phoenix refund request: the original order id, refund amount, notify URL and remark,
 * plus requestId. encryptBuild takes the superclass body, stores under hmac an MD5 signature of
 * the superclass source string keyed by the merchant's configured hmac key, and seals the result
 * with CipherWrapper.encryptWrap.
 */
package com.galriria.sdk.phoenix.v_1.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.SignUtils;
import com.galriria.sdk.builder.BuilderSupport;

/**
 * 凤凰退款, 也用于退款查询
 */
public final class RefundBuilder extends BuilderSupport {

	private String merchantId;
	/** 请求号 */
	private String requestId;
	/** 原订单号 */
	private String orderId;
	/** 退款金额 */
	private String amount;
	/** 通知地址 */
	private String notifyUrl;
	/** 备注 */
	private String remark;

	public RefundBuilder(String merchantId) {
		this.merchantId = merchantId;
	}

	public RefundBuilder setRequestId(String requestId) {
		this.requestId = requestId;
		return this;
	}

	public RefundBuilder setOrderId(String orderId) {
		this.orderId = orderId;
		return this;
	}

	public RefundBuilder setAmount(String amount) {
		this.amount = amount;
		return this;
	}

	public RefundBuilder setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
		return this;
	}

	public RefundBuilder setRemark(String remark) {
		this.remark = remark;
		return this;
	}

	/**
	 * 组装请求, hmac 签名后公钥加密
	 */
	public JSONObject encryptBuild() {
		JSONObject json = super.assembleBuild();
		// The call dispatches to the override, so hmac is the keyed MD5 text.
		json.put("hmac", orderGenerateHmac());
		// Wrapping happens last, so the sealed object includes the hmac.
		return CipherWrapper.encryptWrap(merchantId, json);
	}

	@Override
	protected String orderGenerateHmac() {
		// The superclass source string is signed with the hmac key configured for merchantId.
		return SignUtils.signMd5(super.orderGenerateHmac(), ConfigurationUtils.getHmacKey(merchantId));
	}
}
