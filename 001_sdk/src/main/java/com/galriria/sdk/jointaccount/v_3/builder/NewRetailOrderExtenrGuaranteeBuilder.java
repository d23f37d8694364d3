/*
 * Builds a request that sets a guarantee time on an existing retail order, identified by order id,
 * under a request id. build emits only non-blank fields plus a keyed MD5 over merchantId,
 * requestId, orderId and guaranteeTime, concatenated in that order. encryptBuild and
 * bothEncryptBuild start from the inherited assembleBuild instead and wrap the body through
 * CipherWrapper for the merchant.
 */
package com.galriria.sdk.jointaccount.v_3.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.RSAUtils;
import com.galriria.sdk.SignUtils;
import com.galriria.sdk.builder.BuilderSupport;
import com.galriria.sdk.exception.UnknownException;

import org.apache.commons.lang3.StringUtils;

public final class NewRetailOrderExtenrGuaranteeBuilder extends BuilderSupport {
    private String merchantId;
    private String requestId;
    private String orderId;
    private String guaranteeTime;

    public NewRetailOrderExtenrGuaranteeBuilder(String merchantId) {
        this.merchantId = merchantId;
    }

    public NewRetailOrderExtenrGuaranteeBuilder setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public NewRetailOrderExtenrGuaranteeBuilder setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public NewRetailOrderExtenrGuaranteeBuilder setGuaranteeTime(
            String guaranteeTime) {
        this.guaranteeTime = guaranteeTime;
        return this;
    }

    public JSONObject build() {
        JSONObject json = super.build(merchantId);
        if (StringUtils.isNotBlank(requestId)) {
            json.put("requestId", requestId);
        }
        if (StringUtils.isNotBlank(orderId)) {
            json.put("orderId", orderId);
        }
        if (StringUtils.isNotBlank(guaranteeTime)) {
            json.put("guaranteeTime", guaranteeTime);
        }
        json.put("hmac", generateHmac());
        return json;
    }

    private String generateHmac() {
        StringBuilder hmacSource = new StringBuilder();
        // Null fields add nothing and there are no separators, so merchant M1 with request R1,
        // order O7 and time T1 signs M1R1O7T1. guaranteeTime is signed exactly as given, with no
        // format check.
        hmacSource.append(StringUtils.defaultString(merchantId))
                .append(StringUtils.defaultString(requestId, ""))
                .append(StringUtils.defaultString(orderId, ""))
                .append(StringUtils.defaultString(guaranteeTime, ""));

        return SignUtils.signMd5(hmacSource.toString(),
                ConfigurationUtils.getHmacKey(merchantId));
    }

    public JSONObject encryptBuild() {
        JSONObject json = super.assembleBuild();
        json.put("hmac", orderGenerateHmac());
        return CipherWrapper.encryptWrap(merchantId, json);
    }

    /**
     * Signs the parent's ordered hmac string with MD5 under the merchant's key. Only encryptBuild
     * uses this result.
     */
    @Override
    protected String orderGenerateHmac() {
        String orderGenerateHmac = super.orderGenerateHmac();
        String hmacKey = ConfigurationUtils.getHmacKey(merchantId);
        return SignUtils.signMd5(orderGenerateHmac, hmacKey);
    }

    public JSONObject bothEncryptBuild() {
        JSONObject json = super.assembleBuild();
        try {
            json.put("hmac", bothOrderGenerateHmac());
        } catch (Exception e) {
            throw new UnknownException(e);
        }
        return CipherWrapper.bothEncryptWrap(merchantId, json);
    }

    /**
     * Bypasses the override above by calling the parent directly, so this hmac carries no keyed
     * MD5. A checked exception from here becomes UnknownException in bothEncryptBuild.
     */
    protected byte[] bothOrderGenerateHmac() throws Exception {
        return RSAUtils.encryptSHA(super.orderGenerateHmac().getBytes("UTF-8"));
    }
}
