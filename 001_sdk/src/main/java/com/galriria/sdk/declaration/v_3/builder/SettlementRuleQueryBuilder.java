/*
 * Builds a query for a sub merchant's settlement rule. bothEncryptBuild starts from
 * BuilderSupport's JSON and puts an encryptSHA digest under the "hmac" key, which replaces any
 * entry of that name. It returns CipherWrapper's wrapped object for the merchant id.
 */
package com.galriria.sdk.declaration.v_3.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.RSAUtils;
import com.galriria.sdk.builder.BuilderSupport;
import com.galriria.sdk.exception.UnknownException;

/**
 * 结算规则查询
 */
public final class SettlementRuleQueryBuilder extends BuilderSupport {

	private String merchantId;
	/** 请求号 */
	private String requestId;
	/** 子商户ID */
	private String subMerchantId;

	public SettlementRuleQueryBuilder(String merchantId) {
		this.merchantId = merchantId;
	}

	public SettlementRuleQueryBuilder setRequestId(String requestId) {
		this.requestId = requestId;
		return this;
	}

	public SettlementRuleQueryBuilder setSubMerchantId(String subMerchantId) {
		this.subMerchantId = subMerchantId;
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
			throw new UnknownException(e);
		}
		return CipherWrapper.bothEncryptWrap(merchantId, json);
	}

	protected byte[] bothOrderGenerateHmac() throws Exception {
		// The base hmac string is converted to UTF-8 bytes before digesting. A null base string
		// would throw NullPointerException here, which the caller's catch turns into
		// UnknownException.
		return RSAUtils.encryptSHA(super.orderGenerateHmac().getBytes("UTF-8"));
	}
}
