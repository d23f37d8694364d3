/*
 * Builds a merchant's balance-query request in three forms. build() writes the non-blank
 * requestId, currency and dateTime onto the parent's base JSON and adds an MD5 hmac computed over
 * those same fields in a fixed order. encryptBuild() and bothEncryptBuild() start from the
 * parent's assembleBuild() instead. The first signs the parent's hmac source with MD5 and passes
 * the result to CipherWrapper.encryptWrap; the second hashes that source with RSAUtils.encryptSHA
 * and passes the result to bothEncryptWrap. The merchantId given to the constructor selects the
 * hmac key in every form.
 */
package com.galriria.sdk.member.v_2.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.RSAUtils;
import com.galriria.sdk.SignUtils;
import com.galriria.sdk.builder.BuilderSupport;
import com.galriria.sdk.exception.UnknownException;

import org.apache.commons.lang3.StringUtils;

/**
 * Balance Query Builder
 */
public class BalanceBuilder extends BuilderSupport {

    private String merchantId;
    private String requestId;
    private String currency;
    private String dateTime;

    public BalanceBuilder(String merchantId) {
        this.merchantId = merchantId;
    }

    public BalanceBuilder setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public BalanceBuilder setDateTime(String dateTime) {
        this.dateTime = dateTime;
        return this;
    }


    public BalanceBuilder setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    /**
     * A blank field is left out of the JSON, but generateHmac still appends it as an empty string.
     * Leaving a field out and sending it empty therefore produce the same signature.
     */
    public JSONObject build() {
        JSONObject json = super.build(merchantId);
        if (StringUtils.isNotBlank(requestId)) {
            json.put("requestId", requestId);
        }
        if (StringUtils.isNotBlank(currency)) {
            json.put("currency", currency);
        }
        if (StringUtils.isNotBlank(dateTime)) {
            json.put("dateTime", dateTime);
        }
        // The hmac is computed from the builder's fields rather than from the JSON, and it is put
        // last.
        json.put("hmac", generateHmac());
        return json;
    }



    private String generateHmac() {
        StringBuilder hmacSource = new StringBuilder();
        // Fields are joined with no separator in the order merchantId, requestId, currency,
        // dateTime; for example "M1", "R9", null and "D1" give "M1R9D1". Reordering the appends
        // changes every signature.
        hmacSource.append(StringUtils.defaultString(merchantId)).append(StringUtils.defaultString(requestId, ""))
                .append(StringUtils.defaultString(currency, ""))
                .append(StringUtils.defaultString(dateTime, ""));
        return SignUtils.signMd5(hmacSource.toString(), ConfigurationUtils.getHmacKey(merchantId));
    }

    /**
     * Builds the request signed with the MD5 hmac and wrapped by encryptWrap.
     */
    public JSONObject encryptBuild() {
        // The hmac is added before wrapping, so it covers the plain assembled fields and ends up
        // inside the wrapped result.
        JSONObject json = super.assembleBuild();
        json.put("hmac", orderGenerateHmac());
        return CipherWrapper.encryptWrap(merchantId, json);
    }

    @Override
    public JSONObject build(String merchantId) {
        return super.build(merchantId);
    }

    @Override
    protected JSONObject assembleBuild() {
        return super.assembleBuild();
    }

    @Override
    protected String orderGenerateHmac() {
        // Because encryptBuild calls orderGenerateHmac(), dispatch reaches this override, which
        // MD5-signs the parent's source with this merchant's key. The SHA path calls super
        // directly and skips it.
        return SignUtils.signMd5(super.orderGenerateHmac(), ConfigurationUtils.getHmacKey(merchantId));
    }

    /**
     * Builds the request signed with the SHA hmac and wrapped by bothEncryptWrap.
     */
    public JSONObject bothEncryptBuild() {
        JSONObject json = super.assembleBuild();
        try {
            // Any failure in encoding or hashing is rethrown as the unchecked UnknownException, so
            // callers of this method need no checked exception handling.
            json.put("hmac", bothOrderGenerateHmac());
        } catch (Exception e) {
            throw new UnknownException(e);
        }
        return CipherWrapper.bothEncryptWrap(merchantId, json);
    }

    protected byte[] bothOrderGenerateHmac() throws Exception {
        System.out.println("super.orderGenerateHmac() = " + super.orderGenerateHmac());
        // The SHA input is the parent's unsigned source as UTF-8 bytes, not the MD5 value, so the
        // two encrypted forms carry unrelated hmacs.
        return RSAUtils.encryptSHA(super.orderGenerateHmac().getBytes("UTF-8"));
    }

}
