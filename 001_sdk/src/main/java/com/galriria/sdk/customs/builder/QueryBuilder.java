/*
 * Builds a customs declaration query keyed by payment serial number. bothEncryptBuild adds an
 * encryptSHA digest as the hmac field to BuilderSupport's JSON. It then passes the object to
 * CipherWrapper.bothEncryptWrap with the merchant id set in the constructor.
 */
package com.galriria.sdk.customs.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.RSAUtils;
import com.galriria.sdk.builder.BuilderSupport;
import com.galriria.sdk.exception.UnknownException;

/**
 * 报关查询
 */
public final class QueryBuilder extends BuilderSupport {

	private String merchantId;
	/** 支付流水号 */
	private String paySerialNumber;

	public QueryBuilder(String merchantId) {
		this.merchantId = merchantId;
	}

	public QueryBuilder setPaySerialNumber(String paySerialNumber) {
		this.paySerialNumber = paySerialNumber;
		return this;
	}

	/**
	 * 组装请求, 摘要签名后双钥加密
	 */
	public JSONObject bothEncryptBuild() {
		JSONObject json = super.assembleBuild();
		try {
			json.put("hmac", bothOrderGenerateHmac());
		} catch (Exception e) {
			// Digest failures are not handled here; they are rethrown as UnknownException, with
			// the original exception passed in.
			throw new UnknownException(e);
		}
		return CipherWrapper.bothEncryptWrap(merchantId, json);
	}

	protected byte[] bothOrderGenerateHmac() throws Exception {
		return RSAUtils.encryptSHA(super.orderGenerateHmac().getBytes("UTF-8"));
	}
}
