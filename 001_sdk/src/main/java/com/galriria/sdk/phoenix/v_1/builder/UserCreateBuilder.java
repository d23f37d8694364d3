/*
 * Builds the Phoenix user-creation request: the merchant user id, name, ID card number and phone
 * number, plus requestId. encryptBuild takes the superclass body, stores under hmac an MD5
 * signature of the superclass source string keyed by the merchant's configured hmac key, and seals
 * it with CipherWrapper.encryptWrap. The personal fields are set before encryptBuild, which
 * produces the body and the signature.
 */
package com.galriria.sdk.phoenix.v_1.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.SignUtils;
import com.galriria.sdk.builder.BuilderSupport;

/**
 * 凤凰用户创建
 */
public final class UserCreateBuilder extends BuilderSupport {

	private String merchantId;
	/** 请求号 */
	private String requestId;
	/** 商户用户编号 */
	private String merchantUserId;
	/** 姓名 */
	private String name;
	/** 身份证号 */
	private String idCardNum;
	/** 手机号 */
	private String phoneNumber;

	/**
	 * merchantId selects the hmac key and is the id passed to encryptWrap.
	 */
	public UserCreateBuilder(String merchantId) {
		this.merchantId = merchantId;
	}

	public UserCreateBuilder setRequestId(String requestId) {
		this.requestId = requestId;
		return this;
	}

	public UserCreateBuilder setMerchantUserId(String merchantUserId) {
		this.merchantUserId = merchantUserId;
		return this;
	}

	public UserCreateBuilder setName(String name) {
		this.name = name;
		return this;
	}

	public UserCreateBuilder setIdCardNum(String idCardNum) {
		this.idCardNum = idCardNum;
		return this;
	}

	public UserCreateBuilder setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
		return this;
	}

	/**
	 * 组装请求, hmac 签名后公钥加密
	 */
	public JSONObject encryptBuild() {
		JSONObject json = super.assembleBuild();
		// The override supplies the keyed MD5 signature, so the stored hmac is not the raw source
		// string.
		json.put("hmac", orderGenerateHmac());
		// Wrapping follows the hmac so that the personal fields and their signature are sealed
		// together.
		return CipherWrapper.encryptWrap(merchantId, json);
	}

	@Override
	protected String orderGenerateHmac() {
		// The key comes from configuration for this merchantId and is used with SignUtils.signMd5.
		return SignUtils.signMd5(super.orderGenerateHmac(), ConfigurationUtils.getHmacKey(merchantId));
	}
}
