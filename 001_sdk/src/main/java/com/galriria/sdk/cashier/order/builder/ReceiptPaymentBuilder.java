/*
 * Collects the fields of a cashier receipt-payment request and turns them into a signed JSON body
 * in one of three forms. build starts from BuilderSupport.build(merchantId), adds requestId and
 * kaptchaCode when not blank, and signs them with an MD5 hmac keyed by the merchant's hmac key.
 * encryptBuild and bothEncryptBuild start instead from the inherited assembleBuild and sign the
 * inherited orderGenerateHmac string. They sign with MD5 plus the merchant key or with
 * RSAUtils.encryptSHA respectively, then encrypt through CipherWrapper. Setters return this so
 * they can be chained before a build method.
 */
package com.galriria.sdk.cashier.order.builder;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.RSAUtils;
import com.galriria.sdk.SignUtils;
import com.galriria.sdk.builder.BuilderSupport;
import com.galriria.sdk.exception.UnknownException;

import org.apache.commons.lang3.StringUtils;

public class ReceiptPaymentBuilder extends BuilderSupport {

    /**
     * Picks the hmac key in every signing path and is passed to CipherWrapper when encrypting.
     */
    private String merchantId;

    private String requestId;
    private String paymentOrderId;
    private String kaptchaCode;

    public ReceiptPaymentBuilder setKaptchaCode(String kaptchaCode) {
        this.kaptchaCode = kaptchaCode;
        return this;
    }

    public ReceiptPaymentBuilder setMerchantId(String merchantId) {
        this.merchantId = merchantId;
        return this;
    }

    public ReceiptPaymentBuilder setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public ReceiptPaymentBuilder setPaymentOrderId(String paymentOrderId) {
        this.paymentOrderId = paymentOrderId;
        return this;
    }

    /* ------------------------------------------------------------------------------------ */

    public ReceiptPaymentBuilder(String merchantId) {
        this.merchantId = merchantId;
    }

    public JSONObject build() {
        // 构建
        JSONObject json = super.build(merchantId);

        // 其他
        if (StringUtils.isNotBlank(requestId)) {
            json.put("requestId", requestId);
        }
        if (StringUtils.isNotBlank(kaptchaCode)) {
            json.put("kaptchaCode", kaptchaCode);
        }

        // 签名
        json.put("hmac", generateHmac());
        return json;
    }

    private String generateHmac() {
        StringBuilder hmacSource = new StringBuilder();
        // The hmac source is merchantId, requestId and kaptchaCode joined with no separator, with
        // null becoming empty. For merchantId "M1", no requestId and kaptchaCode "ab", the signed
        // text is "M1ab", so reordering or adding fields changes the hmac.
        hmacSource.append(StringUtils.defaultString(merchantId));
        hmacSource.append(StringUtils.defaultString(requestId));
        hmacSource.append(StringUtils.defaultString(kaptchaCode));
        return SignUtils.signMd5(hmacSource.toString(), ConfigurationUtils.getHmacKey(merchantId));
    }

    /* ------------------------------ 加密接口 ------------------------------ */

    /**
     * 构建请求参数并使用 MD5 签名后加密。
     */
    public JSONObject encryptBuild() {
        // 构建
        JSONObject json = super.assembleBuild();
        // 签名
        json.put("hmac", orderGenerateHmac());
        return CipherWrapper.encryptWrap(merchantId, json);
    }

    @Override
    protected String orderGenerateHmac() {
        // Replaces the parent's concatenated string with its MD5 signature. bothOrderGenerateHmac
        // calls super.orderGenerateHmac directly, so it signs the unsigned string rather than this
        // result.
        String orderGenerateHmac = super.orderGenerateHmac();
        // 商户的 hmac 密钥
        String hmacKey = ConfigurationUtils.getHmacKey(merchantId);
        return SignUtils.signMd5(orderGenerateHmac, hmacKey);
    }

    /* ------------------------------ 双加密接口 ------------------------------ */

    /**
     * 获取请求参数的密文串，签名使用 RSAUtils.encryptSHA，加密使用 CipherWrapper.bothEncryptWrap。
     */
    public JSONObject bothEncryptBuild() {
        // 构建
        JSONObject json = super.assembleBuild();
        // Checked exceptions from the signing step, such as from the UTF-8 charset lookup, are
        // rethrown as the unchecked UnknownException.
        try {
            //签名
            json.put("hmac", bothOrderGenerateHmac());
        } catch (Exception e) {
            throw new UnknownException(e);
        }
        return CipherWrapper.bothEncryptWrap(merchantId, json);
    }

    /**
     * 生成签名
     */
    protected byte[] bothOrderGenerateHmac() throws Exception {
        // 合并字符串的值，用于签名(hmac)
        String orderGenerateHmac = super.orderGenerateHmac();
        //签名
        return RSAUtils.encryptSHA(orderGenerateHmac.getBytes("UTF-8"));
    }

}
