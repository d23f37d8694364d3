/*
 * Builds the real-name authentication query, keyed by requestId, in either of two signed forms.
 * encryptBuild stores an MD5 hmac made with the merchant's configured key and wraps with
 * CipherWrapper.encryptWrap. bothEncryptBuild signs the raw superclass source string through
 * RSAUtils.encryptSHA and wraps with bothEncryptWrap.
 */
package com.galriria.sdk.rz.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.RSAUtils;
import com.galriria.sdk.SignUtils;
import com.galriria.sdk.builder.BuilderSupport;
import com.galriria.sdk.exception.UnknownException;

/**
 * 实名认证查询
 */
public final class RzQueryBuilder extends BuilderSupport {

	private String merchantId;
	/** 请求号 */
	private String requestId;

	public RzQueryBuilder(String merchantId) {
		this.merchantId = merchantId;
	}

	public RzQueryBuilder setRequestId(String requestId) {
		this.requestId = requestId;
		return this;
	}

	/**
	 * 组装请求, hmac 签名后公钥加密
	 */
	public JSONObject encryptBuild() {
		JSONObject json = super.assembleBuild();
		// This dispatches to the override, so the V2 hmac is the keyed MD5 text.
		json.put("hmac", orderGenerateHmac());
		return CipherWrapper.encryptWrap(merchantId, json);
	}

	@Override
	protected String orderGenerateHmac() {
		// The key is looked up per merchantId in configuration.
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
			// Checked exceptions from signing are rethrown as UnknownException, with the cause
			// kept.
			throw new UnknownException(e);
		}
		return CipherWrapper.bothEncryptWrap(merchantId, json);
	}

	protected byte[] bothOrderGenerateHmac() throws Exception {
		// Calling super bypasses the MD5 override, so the two-key path signs the plain source
		// string as UTF-8 bytes.
		return RSAUtils.encryptSHA(super.orderGenerateHmac().getBytes("UTF-8"));
	}
}
