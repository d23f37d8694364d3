/*
 * Builds a query for an existing card binding, identified by bind card id and merchant user id.
 * Setters can be chained. bothEncryptBuild starts from BuilderSupport's JSON, adds the hmac digest
 * and hands the object to CipherWrapper with the merchant id fixed by the constructor.
 */
package com.galriria.sdk.cashier.bindcard.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.RSAUtils;
import com.galriria.sdk.builder.BuilderSupport;
import com.galriria.sdk.exception.UnknownException;

/**
 * 绑卡查询
 */
public final class BindCardQueryBuilder extends BuilderSupport {

	private String merchantId;
	/** 绑定关系ID */
	private String bindCardId;
	/** 商户用户编号 */
	private String merchantUserId;

	public BindCardQueryBuilder(String merchantId) {
		this.merchantId = merchantId;
	}

	public BindCardQueryBuilder setBindCardId(String bindCardId) {
		this.bindCardId = bindCardId;
		return this;
	}

	public BindCardQueryBuilder setMerchantUserId(String merchantUserId) {
		this.merchantUserId = merchantUserId;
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
			// Any failure while computing the digest, including the checked encoding exception, is
			// rethrown as UnknownException, so callers need no try block.
			throw new UnknownException(e);
		}
		return CipherWrapper.bothEncryptWrap(merchantId, json);
	}

	protected byte[] bothOrderGenerateHmac() throws Exception {
		// The bytes are taken as UTF-8, so the digest does not depend on the platform default
		// charset.
		return RSAUtils.encryptSHA(super.orderGenerateHmac().getBytes("UTF-8"));
	}
}
