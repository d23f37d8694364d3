/*
 * Builds a merchant request that carries only a requestId, in three forms: plain JSON signed with
 * MD5 over merchant ID plus requestId, or a BuilderSupport-assembled body passed through
 * CipherWrapper after MD5 or RSAUtils.encryptSHA signing.
 */
package com.galriria.sdk.transfer.builder;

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

	public QueryBuilder(String merchantId){
		this.merchantId = merchantId;
	}

	public QueryBuilder setRequestId(String requestId){
		this.requestId = requestId;
		return this;
	}
	
	public JSONObject build(){
		JSONObject jsonObject = super.build(merchantId);

		// A blank requestId is left out of the body, and a null one adds nothing to the signed
		// string either.
		if(StringUtils.isNotBlank(requestId)){
			jsonObject.put("requestId", requestId);
		}
		
		String hmac = generateHmac();

		jsonObject.put("hmac", hmac);

		return jsonObject;
	}

	private String generateHmac() {
		StringBuilder hmacStr = new StringBuilder();

		// Merchant "M1" with requestId "R9" signs "M1R9"; with no requestId it signs "M1".
		hmacStr.append(StringUtils.defaultString(merchantId)).
		append(StringUtils.defaultString(requestId));
				
		return SignUtils.signMd5(hmacStr.toString(), ConfigurationUtils.getHmacKey(merchantId));
	}

    public JSONObject encryptBuild() {
        JSONObject jo = super.assembleBuild();
        jo.put("hmac", orderGenerateHmac());
        return CipherWrapper.encryptWrap(merchantId, jo);
    }

	@Override
	protected String orderGenerateHmac() {
		return SignUtils.signMd5(super.orderGenerateHmac(), ConfigurationUtils.getHmacKey(merchantId));
	}

	public JSONObject bothEncryptBuild() {
		JSONObject jo = assembleBuild();
		try {
			jo.put("hmac", bothOrderGenerateHmac());
		} catch (Exception e) {
			throw new UnknownException(e);
		}
		return CipherWrapper.bothEncryptWrap(merchantId, jo);
	}

	/**
	 * Uses the superclass string directly, skipping the MD5 override, then encodes it as UTF-8 and
	 * passes it to encryptSHA.
	 */
	protected byte[] bothOrderGenerateHmac() throws Exception {
		return RSAUtils.encryptSHA(super.orderGenerateHmac().getBytes("UTF-8"));
	}
}
