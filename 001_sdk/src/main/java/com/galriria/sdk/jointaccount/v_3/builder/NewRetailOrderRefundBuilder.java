/*
 * Builds a retail order refund request: amount, order id, request id, notify address, remark and
 * client IP under one merchant. build puts only non-blank fields in the body and signs the
 * builder's fields with a keyed MD5. encryptBuild and bothEncryptBuild take the body from the
 * inherited assembleBuild, set their own hmac, and wrap it through CipherWrapper for the merchant.
 */
package com.galriria.sdk.jointaccount.v_3.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.RSAUtils;
import com.galriria.sdk.SignUtils;
import com.galriria.sdk.builder.BuilderSupport;
import com.galriria.sdk.exception.UnknownException;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

public final class NewRetailOrderRefundBuilder extends BuilderSupport {
    private String merchantId;
    private String amount;
    private String requestId;
    private String notifyUrl;
    private String remark;
    private String clientIp;

    private String orderId;


    public NewRetailOrderRefundBuilder(String merchantId) {
        this.merchantId = merchantId;
    }

    public NewRetailOrderRefundBuilder setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public NewRetailOrderRefundBuilder setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public NewRetailOrderRefundBuilder setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public NewRetailOrderRefundBuilder setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    /**
     * Returns void, so clientIp must be set in a separate statement rather than in a setter chain.
     */
    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public NewRetailOrderRefundBuilder setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    /**
     * orderId and clientIp are put after remark here. The signature follows its own order
     * (merchantId, amount, requestId, notifyUrl, remark, orderId, clientIp), so JSON key order
     * does not affect it.
     */
    public JSONObject build() {
        JSONObject json = super.build(merchantId);
        if (StringUtils.isNotBlank(amount)) {
            json.put("amount", amount);
        }
        if (StringUtils.isNotBlank(requestId)) {
            json.put("requestId", requestId);
        }
        if (StringUtils.isNotBlank(notifyUrl)) {
            json.put("notifyUrl", notifyUrl);
        }
        if (StringUtils.isNotBlank(remark)) {
            json.put("remark", remark);
        }
        if (StringUtils.isNotBlank(orderId)) {
            json.put("orderId", orderId);
        }

        if (StringUtils.isNotBlank(clientIp)) {
            json.put("clientIp", clientIp);
        }


        json.put("hmac", generateHmac());
        return json;
    }

    /**
     * Nulls become empty and nothing separates fields, so a refund of 5.00 with request R2 and
     * order O9 for merchant M1 signs M15.00R2O9. The amount is signed as the exact string set, so
     * 5 and 5.00 give different signatures.
     */
    private String generateHmac() {
        StringBuilder hmacSource = new StringBuilder();
        hmacSource.append(StringUtils.defaultString(merchantId))
                .append(ObjectUtils.defaultIfNull(amount, ""))
                .append(StringUtils.defaultString(requestId, ""))
                .append(StringUtils.defaultString(notifyUrl, ""))
                .append(StringUtils.defaultString(remark, ""))
                .append(ObjectUtils.defaultIfNull(orderId, ""))
                .append(StringUtils.defaultString(clientIp, ""));

        return SignUtils.signMd5(hmacSource.toString(),
                ConfigurationUtils.getHmacKey(merchantId));
    }

    /**
     * The hmac is set on the assembled body before CipherWrapper.encryptWrap, so the signature is
     * part of what encryptWrap receives.
     */
    public JSONObject encryptBuild() {
        JSONObject json = super.assembleBuild();
        json.put("hmac", orderGenerateHmac());
        return CipherWrapper.encryptWrap(merchantId, json);
    }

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
     * Hands the parent's ordered string, not the keyed MD5 from orderGenerateHmac, to
     * RSAUtils.encryptSHA. Its checked exceptions surface as UnknownException through
     * bothEncryptBuild.
     */
    protected byte[] bothOrderGenerateHmac() throws Exception {
        return RSAUtils.encryptSHA(super.orderGenerateHmac().getBytes("UTF-8"));
    }

}
