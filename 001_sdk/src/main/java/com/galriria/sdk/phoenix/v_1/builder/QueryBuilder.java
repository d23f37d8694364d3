/*
 * Builds the Phoenix payment query, keyed by requestId only. encryptBuild adds an MD5 hmac of the
 * superclass source string, keyed by the merchant's configured hmac key, then seals the body with
 * CipherWrapper.encryptWrap.
 */
package com.galriria.sdk.phoenix.v_1.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.SignUtils;
import com.galriria.sdk.builder.BuilderSupport;

/**
 * 凤凰支付查询
 */
public final class QueryBuilder extends BuilderSupport {

	private String merchantId;
	/** 请求号 */
	private String requestId;

	public QueryBuilder(String merchantId) {
		this.merchantId = merchantId;
	}

	public QueryBuilder setRequestId(String requestId) {
		this.requestId = requestId;
		return this;
	}

	/**
	 * 组装请求, hmac 签名后公钥加密
	 */
	public JSONObject encryptBuild() {
		JSONObject json = super.assembleBuild();
		// The override below supplies the keyed MD5 text stored under hmac.
		json.put("hmac", orderGenerateHmac());
		return CipherWrapper.encryptWrap(merchantId, json);
	}

	@Override
	protected String orderGenerateHmac() {
		// The merchant's own hmac key from configuration signs the superclass source string.
		return SignUtils.signMd5(super.orderGenerateHmac(), ConfigurationUtils.getHmacKey(merchantId));
	}
}
