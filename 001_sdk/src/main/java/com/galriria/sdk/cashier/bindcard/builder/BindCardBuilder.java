/*
 * Collects bind-card request fields through chained setters and produces an encrypted double-key
 * envelope. Every non-null field, merchantId included, goes into the body. The hmac is the SHA-256
 * digest of BuilderSupport's sorted source string, which CipherWrapper.bothEncryptWrap signs with
 * the merchant key before encrypting the body.
 */
package com.galriria.sdk.cashier.bindcard.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.RSAUtils;
import com.galriria.sdk.builder.BuilderSupport;
import com.galriria.sdk.exception.UnknownException;

/**
 * 绑卡申请
 */
public final class BindCardBuilder extends BuilderSupport {

	/**
	 * Set only by the constructor. It is both a body field and the merchant whose key signs the
	 * hmac.
	 */
	private String merchantId;
	/** 请求号 */
	private String requestId;
	/** 商户用户编号 */
	private String merchantUserId;
	/** 银行卡号 */
	private String bankCardNumber;
	/** 持卡人 */
	private String name;
	/** 证件类型 */
	private String idCardType;
	/** 证件号 */
	private String idCardNumber;
	/** 预留手机号 */
	private String mobilePhone;
	/** 信用卡安全码 */
	private String cvv;
	/** 信用卡有效期 */
	private String expiryDate;
	/** 绑卡结果通知地址 */
	private String bindCardCallbackUrl;

	public BindCardBuilder(String merchantId) {
		this.merchantId = merchantId;
	}

	public BindCardBuilder setRequestId(String requestId) {
		this.requestId = requestId;
		return this;
	}

	public BindCardBuilder setMerchantUserId(String merchantUserId) {
		this.merchantUserId = merchantUserId;
		return this;
	}

	public BindCardBuilder setBankCardNumber(String bankCardNumber) {
		this.bankCardNumber = bankCardNumber;
		return this;
	}

	public BindCardBuilder setName(String name) {
		this.name = name;
		return this;
	}

	public BindCardBuilder setIdCardType(String idCardType) {
		this.idCardType = idCardType;
		return this;
	}

	public BindCardBuilder setIdCardNumber(String idCardNumber) {
		this.idCardNumber = idCardNumber;
		return this;
	}

	public BindCardBuilder setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
		return this;
	}

	public BindCardBuilder setCvv(String cvv) {
		this.cvv = cvv;
		return this;
	}

	public BindCardBuilder setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
		return this;
	}

	public BindCardBuilder setBindCardCallbackUrl(String bindCardCallbackUrl) {
		this.bindCardCallbackUrl = bindCardCallbackUrl;
		return this;
	}

	/**
	 * 组装请求, 摘要签名后双钥加密
	 */
	public JSONObject bothEncryptBuild() {
		// Only fields set to non-null values appear, so unset ones are absent from both the body
		// and the source string.
		JSONObject json = super.assembleBuild();
		try {
			// hmac is added after assembleBuild, and orderGenerateHmac rebuilds the body from
			// fields alone, so the digest never covers itself.
			json.put("hmac", bothOrderGenerateHmac());
		} catch (Exception e) {
			throw new UnknownException(e);
		}
		return CipherWrapper.bothEncryptWrap(merchantId, json);
	}

	protected byte[] bothOrderGenerateHmac() throws Exception {
		// Kept as bytes because bothEncryptWrap replaces only a byte[] hmac with its signature.
		// The charset-name form of getBytes throws a checked exception, hence the throws clause.
		return RSAUtils.encryptSHA(super.orderGenerateHmac().getBytes("UTF-8"));
	}
}
