/*
 * Builds a foreign-exchange refund request in either of two signed forms. In encryptBuild, the
 * overridden orderGenerateHmac signs the superclass source string with SignUtils.signMd5, using
 * the merchant's configured hmac key; the text is stored under "hmac" and
 * CipherWrapper.encryptWrap seals the body. In bothEncryptBuild, the UTF-8 bytes of the unsigned
 * source string go through RSAUtils.encryptSHA into a byte-array hmac, and bothEncryptWrap seals
 * the body. Both paths take the body from assembleBuild at call time, so set every field first.
 */
package com.galriria.sdk.foreignexchange.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.RSAUtils;
import com.galriria.sdk.SignUtils;
import com.galriria.sdk.builder.BuilderSupport;
import com.galriria.sdk.exception.UnknownException;

/**
 * 外汇退款
 */
public final class RefundBuilder extends BuilderSupport {

	private String merchantId;
	/** 请求号 */
	private String requestId;
	/** 原订单号 */
	private String orderId;
	/** 退款金额 */
	private String amount;
	/** 币种 */
	private String currency;
	/** 通知地址 */
	private String notifyUrl;
	/** 备注 */
	private String remark;
	/** 客户端IP */
	private String clientIp;

	/**
	 * merchantId selects the hmac key in the MD5 path and is passed to both wrap methods.
	 */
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

	public RefundBuilder setCurrency(String currency) {
		this.currency = currency;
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

	public RefundBuilder setClientIp(String clientIp) {
		this.clientIp = clientIp;
		return this;
	}

	/**
	 * 组装请求, hmac 签名后公钥加密
	 */
	public JSONObject encryptBuild() {
		JSONObject json = super.assembleBuild();
		// Calling orderGenerateHmac here dispatches to the override below, so the V2 hmac is the
		// MD5 signature text.
		json.put("hmac", orderGenerateHmac());
		// The body is wrapped only after the hmac is stored, so the signature is sealed with the
		// fields.
		return CipherWrapper.encryptWrap(merchantId, json);
	}

	@Override
	protected String orderGenerateHmac() {
		// The MD5 signature is keyed per merchant: ConfigurationUtils.getHmacKey(merchantId)
		// supplies the key used with the superclass source string.
		return SignUtils.signMd5(super.orderGenerateHmac(), ConfigurationUtils.getHmacKey(merchantId));
	}

	/**
	 * 组装请求, 摘要签名后双钥加密
	 */
	public JSONObject bothEncryptBuild() {
		JSONObject json = super.assembleBuild();
		try {
			json.put("hmac", bothOrderGenerateHmac());
		} catch (Exception e) {
			// Checked exceptions from the two-key signing step are rethrown as UnknownException,
			// with the cause kept.
			throw new UnknownException(e);
		}
		return CipherWrapper.bothEncryptWrap(merchantId, json);
	}

	protected byte[] bothOrderGenerateHmac() throws Exception {
		// This calls super.orderGenerateHmac directly, skipping the MD5 override, so the two-key
		// hmac is computed from the raw source string rather than from its signature.
		return RSAUtils.encryptSHA(super.orderGenerateHmac().getBytes("UTF-8"));
	}
}
