/*
 * Builds a transfer query identified by a request id and a remit request id, in three forms: plain
 * JSON with an MD5 hmac, an encryptWrap envelope, or a bothEncryptWrap envelope carrying an
 * encryptSHA digest. The merchant id chooses the HMAC key.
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

public class QueryBuilder extends BuilderSupport {

	private String merchantId;

	private String requestId;

	private String remitRequestId;


	public QueryBuilder(String merchantId){
		this.merchantId = merchantId;
	}

	public QueryBuilder setRequestId(String requestId) {
		this.requestId = requestId;
		return this;
	}

	public QueryBuilder setRemitRequestId(String remitRequestId) {
		this.remitRequestId = remitRequestId;
		return this;
	}

	public JSONObject build(){
		JSONObject json = super.build(merchantId);
		if(StringUtils.isNotBlank(requestId)){
			json.put("requestId", requestId);
		}
		if(StringUtils.isNotBlank(remitRequestId)){
			json.put("remitRequestId", remitRequestId);
		}
		json.put("hmac", generateHmac());
		return json;
	}

	/**
	 * Signs merchantId, requestId and remitRequestId concatenated in that order, with nulls as
	 * empty strings. For example, M1 with only remitRequestId R9 signs "M1R9".
	 */
	private String generateHmac(){
		StringBuilder hmacSource = new StringBuilder();
		hmacSource.append(StringUtils.defaultString(merchantId))
				  .append(StringUtils.defaultString(requestId))
				  .append(StringUtils.defaultString(remitRequestId));
		return SignUtils.signMd5(hmacSource.toString(),ConfigurationUtils.getHmacKey(merchantId));
	}

	public JSONObject encryptBuild(){
		JSONObject json = super.assembleBuild();
		json.put("hmac",orderGenerateHmac());
		return CipherWrapper.encryptWrap(merchantId,json);
	}

	@Override
	protected String orderGenerateHmac() {
		return SignUtils.signMd5(super.orderGenerateHmac(),ConfigurationUtils.getHmacKey(merchantId));
	}


	/**
	 * Checked exceptions from building the digest are rethrown as the unchecked UnknownException,
	 * so callers need no try block.
	 */
	public JSONObject bothEncryptBuild(){
		JSONObject json = assembleBuild();
		try {
			json.put("hmac", bothOrderGenerateHmac());
		} catch (Exception e) {
			throw new UnknownException(e);
		}
		return CipherWrapper.bothEncryptWrap(merchantId,json);
	}

	/**
	 * Digests the raw BuilderSupport source, not the MD5-signed value from the override above.
	 */
	protected byte[] bothOrderGenerateHmac() throws Exception {
		return RSAUtils.encryptSHA(super.orderGenerateHmac().getBytes("UTF-8"));
	}


}
