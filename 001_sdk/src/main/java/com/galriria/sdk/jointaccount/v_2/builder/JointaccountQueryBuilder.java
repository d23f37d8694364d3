/*
 * Builds the joint-account query for one joint number. encryptBuild takes the body from the
 * superclass, adds an MD5 hmac made from the superclass source string and the merchant's
 * configured hmac key, then seals the body with CipherWrapper.encryptWrap.
 */
package com.galriria.sdk.jointaccount.v_2.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.SignUtils;
import com.galriria.sdk.builder.BuilderSupport;

/**
 * 联名账户查询
 */
public final class JointaccountQueryBuilder extends BuilderSupport {

	private String merchantId;
	/** 联名账户编号 */
	private String jointNumber;

	public JointaccountQueryBuilder(String merchantId) {
		this.merchantId = merchantId;
	}

	public JointaccountQueryBuilder setJointNumber(String jointNumber) {
		this.jointNumber = jointNumber;
		return this;
	}

	/**
	 * 组装请求, hmac 签名后公钥加密
	 */
	public JSONObject encryptBuild() {
		JSONObject json = super.assembleBuild();
		// Because of the override below, hmac holds the keyed MD5 signature, not the raw source
		// string.
		json.put("hmac", orderGenerateHmac());
		return CipherWrapper.encryptWrap(merchantId, json);
	}

	@Override
	protected String orderGenerateHmac() {
		// The signing key is looked up per merchantId, so each merchant's requests carry its own
		// key's signature.
		return SignUtils.signMd5(super.orderGenerateHmac(), ConfigurationUtils.getHmacKey(merchantId));
	}
}
