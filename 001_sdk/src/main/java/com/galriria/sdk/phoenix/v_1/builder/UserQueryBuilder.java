/*
 * Builds the Phoenix user query for one merchant user id. encryptBuild adds an MD5 hmac of the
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
 * 凤凰用户查询
 */
public final class UserQueryBuilder extends BuilderSupport {

	private String merchantId;
	/** 商户用户编号 */
	private String merchantUserId;

	public UserQueryBuilder(String merchantId) {
		this.merchantId = merchantId;
	}

	public UserQueryBuilder setMerchantUserId(String merchantUserId) {
		this.merchantUserId = merchantUserId;
		return this;
	}

	/**
	 * 组装请求, hmac 签名后公钥加密
	 */
	public JSONObject encryptBuild() {
		JSONObject json = super.assembleBuild();
		// Through the override below, hmac becomes the keyed MD5 signature text.
		json.put("hmac", orderGenerateHmac());
		return CipherWrapper.encryptWrap(merchantId, json);
	}

	@Override
	protected String orderGenerateHmac() {
		// The merchant's configured hmac key signs the superclass source string.
		return SignUtils.signMd5(super.orderGenerateHmac(), ConfigurationUtils.getHmacKey(merchantId));
	}
}
