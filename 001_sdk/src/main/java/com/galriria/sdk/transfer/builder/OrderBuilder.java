/*
 * Collects an order's fields for one merchant through chained setters and turns them into a
 * request body in one of three forms. build() starts from the BuilderSupport JSON, adds each text
 * field only when it is not blank, attaches the payee, and signs a concatenation of all fields
 * with the merchant's MD5 key. encryptBuild() and bothEncryptBuild() instead take the body and
 * signing string assembled by the superclass, sign them by MD5 or by RSAUtils.encryptSHA, and hand
 * the result to CipherWrapper. The build methods read the fields when they are called, so every
 * setter must run first.
 */
package com.galriria.sdk.transfer.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.RSAUtils;
import com.galriria.sdk.SignUtils;
import com.galriria.sdk.builder.BuilderSupport;
import com.galriria.sdk.entity.Payee;
import com.galriria.sdk.exception.UnknownException;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

public class OrderBuilder extends BuilderSupport {

    /**
     * Fixed at construction; it seeds the superclass body, leads the signed string and selects the
     * HMAC key from ConfigurationUtils.
     */
    private String merchantId;
    private String requestId;
    private String currency;
    private String creditedCurrency;
    private String amount;
    private String transferMode;
    private String singleReceiveAccount;
    private String isMerger;
    private String contractPath;
    private String detailPath;
    private String notifyUrl;
    private String callbackUrl;
    private String listpriceToken;
    private Payee payee;
    private String validateId;
    private String transferBusinessType;

    public OrderBuilder(String merchantId) {
        this.merchantId = merchantId;
    }

    public OrderBuilder setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public OrderBuilder setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public OrderBuilder setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public OrderBuilder setCreditedCurrency(String creditedCurrency) {
        this.creditedCurrency = creditedCurrency;
        return this;
    }

    public OrderBuilder setTransferMode(String transferMode) {
        this.transferMode = transferMode;
        return this;
    }

    public OrderBuilder setSingleReceiveAccount(String singleReceiveAccount) {
        this.singleReceiveAccount = singleReceiveAccount;
        return this;
    }

    public OrderBuilder setIsMerger(String isMerger) {
        this.isMerger = isMerger;
        return this;
    }

    public OrderBuilder setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public OrderBuilder setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
        return this;
    }

    public OrderBuilder setContractPath(String contractPath) {
        this.contractPath = contractPath;
        return this;
    }

    public OrderBuilder setDetailPath(String detailPath) {
        this.detailPath = detailPath;
        return this;
    }

    /**
     * Unlike the other setters, this one returns nothing, so it cannot be chained.
     */
    public void setListpriceToken(String listpriceToken) {
        this.listpriceToken = listpriceToken;
    }

    public OrderBuilder setPayee(Payee payee) {
        this.payee = payee;
        return this;
    }

    public OrderBuilder setTransferBusinessType(String transferBusinessType) {
        this.transferBusinessType = transferBusinessType;
        return this;
    }

    public JSONObject build() {
        JSONObject jsonObject = super.build(merchantId);

        // A null field is left out of the body and adds nothing to the signed string, so a setter
        // that is never called keeps the body and the signature consistent.
        if (StringUtils.isNotBlank(requestId)) {
            jsonObject.put("requestId", requestId);
        }

        if (StringUtils.isNotBlank(amount)) {
            jsonObject.put("amount", amount);
        }

        if (StringUtils.isNotBlank(currency)) {
            jsonObject.put("currency", currency);
        }

        if (StringUtils.isNotBlank(creditedCurrency)) {
            jsonObject.put("creditedCurrency", creditedCurrency);
        }

        if (StringUtils.isNotBlank(transferMode)) {
            jsonObject.put("transferMode", transferMode);
        }

        if (StringUtils.isNotBlank(singleReceiveAccount)) {
            jsonObject.put("singleReceiveAccount", singleReceiveAccount);
        }

        if (StringUtils.isNotBlank(isMerger)) {
            jsonObject.put("isMerger", isMerger);
        }

        if (StringUtils.isNotBlank(contractPath)) {
            jsonObject.put("contractPath", contractPath);
        }

        if (StringUtils.isNotBlank(detailPath)) {
            jsonObject.put("detailPath", detailPath);
        }

        if (StringUtils.isNotBlank(notifyUrl)) {
            jsonObject.put("notifyUrl", notifyUrl);
        }

        if (StringUtils.isNotBlank(callbackUrl)) {
            jsonObject.put("callbackUrl", callbackUrl);
        }

        if (StringUtils.isNotBlank(listpriceToken)) {
            jsonObject.put("listpriceToken", listpriceToken);
        }

        if (StringUtils.isNotBlank(validateId)) {
            jsonObject.put("validateId", validateId);
        }

        if (StringUtils.isNotBlank(transferBusinessType)) {
            jsonObject.put("transferBusinessType", transferBusinessType);
        }

        // Put without a null check, unlike the text fields; generateHmac adds payee data only when
        // the payee is non-null.
        jsonObject.put("payee", payee);

        // The signature is computed from the builder's fields, not from the JSON, so its place
        // among the puts above does not change it.
        String hmac = generateHmac();

        jsonObject.put("hmac", hmac);

        return jsonObject;
    }

    /**
     * Concatenates the fields with no separators, in a fixed order that differs from the JSON
     * order (detailPath comes before contractPath, and listpriceToken before notifyUrl), so
     * reordering the appends changes the signature for the same data. Example: merchant "M1",
     * requestId "R9", amount "100", currency "USD" and all else null gives "M1R9100USD".
     */
    private String generateHmac() {
        StringBuilder hmacStr = new StringBuilder();

        // Each null becomes an empty string and leaves no marker, so values "AB" and ""
        // concatenate the same as "A" and "B".
        hmacStr.append(StringUtils.defaultString(merchantId)).
                append(StringUtils.defaultString(requestId)).
                append(ObjectUtils.defaultIfNull(amount, "")).
                append(StringUtils.defaultString(currency, "")).
                append(StringUtils.defaultString(creditedCurrency, "")).
                append(StringUtils.defaultString(transferMode, "")).
                append(StringUtils.defaultString(singleReceiveAccount, "")).
                append(StringUtils.defaultString(isMerger, "")).
                append(StringUtils.defaultString(detailPath, "")).
                append(StringUtils.defaultString(contractPath, "")).
                append(StringUtils.defaultString(listpriceToken, "")).
                append(StringUtils.defaultString(notifyUrl, "")).
                append(StringUtils.defaultString(callbackUrl, "")).
                append(StringUtils.defaultString(validateId, "")).
                append(StringUtils.defaultString(transferBusinessType, ""));

        // A null payee contributes nothing; otherwise its fifteen fields are appended in this
        // order, each null one as an empty string.
        if (payee != null) {
            hmacStr.append(StringUtils.defaultString(payee.getRecName(), "")).
                    append(StringUtils.defaultString(payee.getAccountNumber(), "")).
                    append(StringUtils.defaultString(payee.getRecAddress(), "")).
                    append(StringUtils.defaultString(payee.getCountryCode(), "")).
                    append(StringUtils.defaultString(payee.getIbanCode(), "")).
                    append(StringUtils.defaultString(payee.getBankName(), "")).
                    append(StringUtils.defaultString(payee.getSwiftCode(), "")).
                    append(StringUtils.defaultString(payee.getRoutingCode(), "")).
                    append(StringUtils.defaultString(payee.getBsbCode(), "")).
                    append(StringUtils.defaultString(payee.getBankAddress(), "")).
                    append(StringUtils.defaultString(payee.getPostScript(), "")).
                    append(StringUtils.defaultString(payee.getProxyBankAccountNumber(), "")).
                    append(StringUtils.defaultString(payee.getProxyBankName(), "")).
                    append(StringUtils.defaultString(payee.getProxySwiftCode(), "")).
                    append(StringUtils.defaultString(payee.getProxyBankAddress(), ""));
        }

        return SignUtils.signMd5(hmacStr.toString(), ConfigurationUtils.getHmacKey(merchantId));
    }

    /**
     * validateId goes into both the body and the signed string, between callbackUrl and
     * transferBusinessType.
     */
    public OrderBuilder setValidateId(String validateId) {
        this.validateId = validateId;
        return this;
    }

    /**
     * Does not call build(): the body comes from BuilderSupport.assembleBuild and is signed by
     * orderGenerateHmac before CipherWrapper.encryptWrap wraps it for this merchant.
     */
    public JSONObject encryptBuild() {
        JSONObject jo = super.assembleBuild();
        jo.put("hmac", orderGenerateHmac());
        return CipherWrapper.encryptWrap(merchantId, jo);
    }

	/**
	 * Applies the merchant's MD5 key to the signing string produced by BuilderSupport, so
	 * encryptBuild gets a keyed signature rather than the raw string.
	 */
	@Override
	protected String orderGenerateHmac() {
		return SignUtils.signMd5(super.orderGenerateHmac(), ConfigurationUtils.getHmacKey(merchantId));
	}

	/**
	 * Follows the same flow as encryptBuild, but the hmac is a byte array from
	 * RSAUtils.encryptSHA, and any checked exception raised while signing is rethrown as
	 * UnknownException.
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
	 * Calls the superclass orderGenerateHmac directly, so the MD5 override is bypassed and
	 * encryptSHA receives the unkeyed string encoded as UTF-8.
	 */
	protected byte[] bothOrderGenerateHmac() throws Exception {
		return RSAUtils.encryptSHA(super.orderGenerateHmac().getBytes("UTF-8"));
	}


}
