/*
 * Builds an account request from a merchant id and an optional request id, in three forms. build
 * returns plain JSON with an MD5 hmac over merchantId followed by requestId. encryptBuild signs
 * the BuilderSupport source string with MD5 and wraps the result with CipherWrapper.encryptWrap.
 * bothEncryptBuild puts an RSAUtils.encryptSHA digest of that same source in hmac and wraps it
 * with bothEncryptWrap. The merchant id selects the HMAC key from ConfigurationUtils.
 */
package com.galriria.sdk.transferDomestic.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.RSAUtils;
import com.galriria.sdk.SignUtils;
import com.galriria.sdk.builder.BuilderSupport;
import com.galriria.sdk.exception.UnknownException;

import org.apache.commons.lang3.StringUtils;

public class AccountBuilder extends BuilderSupport {

	private String merchantId;

	private String requestId;

	public AccountBuilder(String merchantId){
		this.merchantId = merchantId;
	}


	public AccountBuilder setRequestId(String requestId) {
		this.requestId = requestId;
		return this;
	}

	public JSONObject build(){
		JSONObject json = super.build(merchantId);
		if(StringUtils.isNotBlank(requestId)){
			json.put("requestId", requestId);
		}
		json.put("hmac", generateHmac());
		return json;
	}

	/**
	 * Nulls become empty strings, so merchantId "M1" with no request id signs exactly "M1".
	 */
	private String generateHmac(){
		StringBuilder hmacSource = new StringBuilder();
		hmacSource.append(StringUtils.defaultString(merchantId))
				.append(StringUtils.defaultString(requestId));
		return SignUtils.signMd5(hmacSource.toString(),ConfigurationUtils.getHmacKey(merchantId));
	}

	public JSONObject encryptBuild(){
		JSONObject json = super.assembleBuild();
		System.out.println(new StringBuilder("AccountBuilder sdk 签名 :").append(super.orderGenerateHmac()).toString());
		json.put("hmac",orderGenerateHmac());
		return CipherWrapper.encryptWrap(merchantId,json);
	}

	@Override
	protected String orderGenerateHmac() {
		return SignUtils.signMd5(super.orderGenerateHmac(),ConfigurationUtils.getHmacKey(merchantId));
	}


	public JSONObject bothEncryptBuild(){
		JSONObject json = assembleBuild();
		try {
			json.put("hmac", bothOrderGenerateHmac());
		} catch (Exception e) {
			throw new UnknownException(e);
		}
		return CipherWrapper.bothEncryptWrap(merchantId,json);
	}

	protected byte[] bothOrderGenerateHmac() throws Exception {
		return RSAUtils.encryptSHA(super.orderGenerateHmac().getBytes("UTF-8"));
	}
}
