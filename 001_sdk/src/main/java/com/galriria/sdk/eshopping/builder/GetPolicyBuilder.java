/*
 * Builds an e-shopping policy request keyed by request id and product code. bothEncryptBuild takes
 * BuilderSupport's JSON and adds an encryptSHA digest as the hmac field. It returns the object
 * from CipherWrapper.bothEncryptWrap for the merchant id.
 */
package com.galriria.sdk.eshopping.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.RSAUtils;
import com.galriria.sdk.builder.BuilderSupport;
import com.galriria.sdk.exception.UnknownException;

/**
 * 电子商城获取政策
 */
public final class GetPolicyBuilder extends BuilderSupport {

	private String merchantId;
	/** 请求号 */
	private String requestId;
	/** 产品编码 */
	private String productCode;

	public GetPolicyBuilder(String merchantId) {
		this.merchantId = merchantId;
	}

	public GetPolicyBuilder setRequestId(String requestId) {
		this.requestId = requestId;
		return this;
	}

	public GetPolicyBuilder setProductCode(String productCode) {
		this.productCode = productCode;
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
			// Any exception from the digest becomes UnknownException. The method declares no
			// throws clause, so that type is unchecked.
			throw new UnknownException(e);
		}
		return CipherWrapper.bothEncryptWrap(merchantId, json);
	}

	protected byte[] bothOrderGenerateHmac() throws Exception {
		return RSAUtils.encryptSHA(super.orderGenerateHmac().getBytes("UTF-8"));
	}
}
