/*
 * Builds the request that confirms a card binding, as JSON with an hmac field. Setters store
 * values and return this, so calls can be chained. bothEncryptBuild then takes the base JSON from
 * BuilderSupport, adds the hmac field and passes the object to CipherWrapper with the merchant id.
 */
package com.galriria.sdk.cashier.bindcard.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.RSAUtils;
import com.galriria.sdk.builder.BuilderSupport;
import com.galriria.sdk.exception.UnknownException;

/**
 * 绑卡确认
 */
public final class BindCardConfirmBuilder extends BuilderSupport {

	private String merchantId;
	/** 绑卡编号 */
	private String bindCardId;
	/** 短信验证码 */
	private String kaptchaCode;

	public BindCardConfirmBuilder(String merchantId) {
		this.merchantId = merchantId;
	}

	public BindCardConfirmBuilder setBindCardId(String bindCardId) {
		this.bindCardId = bindCardId;
		return this;
	}

	public BindCardConfirmBuilder setKaptchaCode(String kaptchaCode) {
		this.kaptchaCode = kaptchaCode;
		return this;
	}

	/**
	 * 组装请求, 摘要签名后双钥加密
	 */
	public JSONObject bothEncryptBuild() {
		JSONObject json = super.assembleBuild();
		try {
			// The digest is put into the JSON before wrapping, so it is part of the object that
			// bothEncryptWrap receives.
			json.put("hmac", bothOrderGenerateHmac());
		} catch (Exception e) {
			throw new UnknownException(e);
		}
		return CipherWrapper.bothEncryptWrap(merchantId, json);
	}

	protected byte[] bothOrderGenerateHmac() throws Exception {
		// Digests the UTF-8 bytes of the base class hmac string. getBytes with a charset name
		// declares a checked exception, which bothEncryptBuild rethrows as UnknownException.
		return RSAUtils.encryptSHA(super.orderGenerateHmac().getBytes("UTF-8"));
	}
}
