/*
 * Builds a merchant request with requestId, detail path, notify URL, credited currency, single
 * receive account and business type, in three forms. build() adds each non-blank field to the
 * BuilderSupport body and signs their concatenation with the merchant's MD5 key. encryptBuild()
 * and bothEncryptBuild() instead sign the body assembled by the superclass, by MD5 or by
 * RSAUtils.encryptSHA, and wrap it with CipherWrapper.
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

public class ValidateBuilder extends BuilderSupport {

    private String merchantId;
    private String requestId;
    private String creditedCurrency;
    private String singleReceiveAccount;
    private String detailPath;
    private String notifyUrl;
    private String transferBusinessType;


    public ValidateBuilder(String merchantId) {
        this.merchantId = merchantId;
    }

    public ValidateBuilder setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public ValidateBuilder setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public ValidateBuilder setDetailPath(String detailPath) {
        this.detailPath = detailPath;
        return this;
    }

    public ValidateBuilder setCreditedCurrency(String creditedCurrency) {
        this.creditedCurrency = creditedCurrency;
        return this;
    }

    public ValidateBuilder setSingleReceiveAccount(String singleReceiveAccount) {
        this.singleReceiveAccount = singleReceiveAccount;
        return this;
    }

    public ValidateBuilder setTransferBusinessType(String transferBusinessType) {
        this.transferBusinessType = transferBusinessType;
        return this;
    }

    /**
     * The order of keys in the JSON does not affect the signature, which generateHmac builds from
     * the fields in its own order.
     */
    public JSONObject build() {
        JSONObject jsonObject = super.build(merchantId);

        if (StringUtils.isNotBlank(requestId)) {
            jsonObject.put("requestId", requestId);
        }

        if (StringUtils.isNotBlank(detailPath)) {
            jsonObject.put("detailPath", detailPath);
        }

        if (StringUtils.isNotBlank(notifyUrl)) {
            jsonObject.put("notifyUrl", notifyUrl);
        }

        if (StringUtils.isNotBlank(creditedCurrency)) {
            jsonObject.put("creditedCurrency", creditedCurrency);
        }

        if (StringUtils.isNotBlank(singleReceiveAccount)) {
            jsonObject.put("singleReceiveAccount", singleReceiveAccount);
        }

        if (StringUtils.isNotBlank(transferBusinessType)) {
            jsonObject.put("transferBusinessType", transferBusinessType);
        }

        String hmac = generateHmac();

        jsonObject.put("hmac", hmac);

        return jsonObject;
    }

    /**
     * Concatenates without separators: merchant ID, requestId, detailPath, notifyUrl,
     * creditedCurrency, singleReceiveAccount and transferBusinessType, each null as empty.
     * Merchant "M1", requestId "R9" and creditedCurrency "EUR" sign "M1R9EUR".
     */
    private String generateHmac() {
        StringBuilder hmacStr = new StringBuilder();

        hmacStr.append(StringUtils.defaultString(merchantId)).
                append(StringUtils.defaultString(requestId)).
                append(StringUtils.defaultString(detailPath, "")).
                append(StringUtils.defaultString(notifyUrl, "")).
                append(StringUtils.defaultString(creditedCurrency, "")).
                append(StringUtils.defaultString(singleReceiveAccount, "")).
                append(StringUtils.defaultString(transferBusinessType, ""));

        // The key is looked up per merchant, so the constructor argument decides both the merchant
        // in the body and the signing key.
        return SignUtils.signMd5(hmacStr.toString(), ConfigurationUtils.getHmacKey(merchantId));
    }

    /**
     * Reads none of this builder's own fields directly; it uses BuilderSupport.assembleBuild and
     * the keyed orderGenerateHmac below.
     */
    public JSONObject encryptBuild() {
        JSONObject jo = super.assembleBuild();
        jo.put("hmac", orderGenerateHmac());
        return CipherWrapper.encryptWrap(merchantId, jo);
    }

	@Override
	protected String orderGenerateHmac() {
		return SignUtils.signMd5(super.orderGenerateHmac(), ConfigurationUtils.getHmacKey(merchantId));
	}

	/**
	 * Any checked exception raised while signing is wrapped in UnknownException, so callers see
	 * only unchecked failures.
	 */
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
	 * Bypasses the MD5 override by calling the superclass string, then hashes its UTF-8 bytes with
	 * encryptSHA.
	 */
	protected byte[] bothOrderGenerateHmac() throws Exception {
		return RSAUtils.encryptSHA(super.orderGenerateHmac().getBytes("UTF-8"));
	}

}
