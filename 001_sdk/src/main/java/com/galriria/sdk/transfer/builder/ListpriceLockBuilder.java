/*
 * Builds a signed request for one merchant with an optional currency, in three forms: plain JSON
 * signed by MD5 over merchant ID plus currency, a body passed to CipherWrapper.encryptWrap, or a
 * body passed to CipherWrapper.bothEncryptWrap whose hmac comes from RSAUtils.encryptSHA. Each
 * form starts from a JSONObject supplied by BuilderSupport. The merchant ID given to the
 * constructor also selects the signing key.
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

public final class ListpriceLockBuilder extends BuilderSupport {

	private String merchantId;
	private String currency;

	public ListpriceLockBuilder(String merchantId) {
		this.merchantId = merchantId;
	}

	public ListpriceLockBuilder setCurrency(String currency) {
		this.currency = currency;
		return this;
	}

	public JSONObject build() {
		JSONObject jo = super.build(merchantId);

		if (StringUtils.isNotBlank(currency)) {
			jo.put("currency", currency);
		}

		// A null currency signs as empty, so merchant "M1" with currency "USD" signs "M1USD", and
		// with no currency it signs "M1".
		String hmacStr = merchantId + StringUtils.defaultString(currency);

		String hmac = SignUtils.signMd5(hmacStr, ConfigurationUtils.getHmacKey(merchantId));

		jo.put("hmac", hmac);

		return jo;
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

	protected byte[] bothOrderGenerateHmac() throws Exception {
		// Hashes the unkeyed superclass string because it calls super.orderGenerateHmac rather
		// than the MD5 override above.
		return RSAUtils.encryptSHA(super.orderGenerateHmac().getBytes("UTF-8"));
	}

}
