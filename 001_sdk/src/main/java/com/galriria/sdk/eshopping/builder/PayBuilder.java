/*
 * Builds the e-shopping payment request the same way as the e-shopping order. The superclass
 * assembles the body, the UTF-8 bytes of its source string are run through RSAUtils.encryptSHA
 * into a byte-array hmac, and CipherWrapper.bothEncryptWrap seals the body for merchantId. Setters
 * chain and must be called before bothEncryptBuild.
 */
package com.galriria.sdk.eshopping.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.RSAUtils;
import com.galriria.sdk.builder.BuilderSupport;
import com.galriria.sdk.exception.UnknownException;

/**
 * 电子商城支付
 */
public final class PayBuilder extends BuilderSupport {

	private String merchantId;
	/** 请求号 */
	private String requestId;
	/** 订单号 */
	private String orderId;
	/** 金额 */
	private String amount;

	public PayBuilder(String merchantId) {
		this.merchantId = merchantId;
	}

	public PayBuilder setRequestId(String requestId) {
		this.requestId = requestId;
		return this;
	}

	public PayBuilder setOrderId(String orderId) {
		this.orderId = orderId;
		return this;
	}

	public PayBuilder setAmount(String amount) {
		this.amount = amount;
		return this;
	}

	/**
	 * 组装请求, 摘要签名后双钥加密
	 */
	public JSONObject bothEncryptBuild() {
		JSONObject json = super.assembleBuild();
		try {
			// The hmac must be in place before wrapping so that the sealed object carries it.
			json.put("hmac", bothOrderGenerateHmac());
		} catch (Exception e) {
			// Checked failures from signing surface as UnknownException, with the cause kept.
			throw new UnknownException(e);
		}
		return CipherWrapper.bothEncryptWrap(merchantId, json);
	}

	protected byte[] bothOrderGenerateHmac() throws Exception {
		// An explicit UTF-8 encoding keeps the signed bytes independent of the platform charset.
		return RSAUtils.encryptSHA(super.orderGenerateHmac().getBytes("UTF-8"));
	}
}
