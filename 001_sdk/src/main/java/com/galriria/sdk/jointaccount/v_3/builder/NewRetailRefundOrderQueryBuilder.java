/*
 * Builds the request body for looking up a refund, in three forms, each signed with the merchant's
 * configured key. build() adds refundRequestId and an MD5 hmac over merchantId and refundRequestId
 * to the parent's base JSON. encryptBuild() and bothEncryptBuild() take the parent's assembled
 * body, add an hmac and pass it to CipherWrapper for wrapping. NewRetailOrderExecuter.refundQuery
 * sends the bothEncryptBuild() form.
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

/**
 * 新零售退款订单查询build
 */
public class NewRetailRefundOrderQueryBuilder extends BuilderSupport {

    /**
     * 商户号
     */
    private String merchantId;

    /**
     * 退款Id
     */
    private String refundRequestId;

    public NewRetailRefundOrderQueryBuilder(String merchantId){
        this.merchantId = merchantId;
    }

    public NewRetailRefundOrderQueryBuilder setRefundRequestId(
            String refundRequestId) {
        this.refundRequestId = refundRequestId;
        return this;
    }

    public JSONObject build() {
        JSONObject json = super.build(this.merchantId);
        // A null or blank id is left out of the body.
        if(StringUtils.isNotBlank(refundRequestId)){
            json.put("refundRequestId", refundRequestId);
        }
        json.put("hmac", generateHmac());
        return json;
    }

    /**
     * 生成hmac字段
     */
    private String generateHmac() {
        StringBuilder hmacSource = new StringBuilder();
        // Null fields count as empty text, so merchantId "M1" with no refund id signs just "M1".
        hmacSource.append(StringUtils.defaultString(merchantId)).append(StringUtils.defaultString(refundRequestId));
        return SignUtils.signMd5(hmacSource.toString(), ConfigurationUtils.getHmacKey(merchantId));
    }

    public JSONObject encryptBuild() {
        JSONObject json = super.assembleBuild();
        json.put("hmac", orderGenerateHmac());
        return CipherWrapper.encryptWrap(merchantId,json);
    }

    @Override
    protected String orderGenerateHmac() {
        // MD5-signs the parent's signing string with the key looked up for merchantId.
        return SignUtils.signMd5(super.orderGenerateHmac(), ConfigurationUtils.getHmacKey(merchantId));
    }

    public JSONObject bothEncryptBuild() {
        JSONObject json = super.assembleBuild();
        try {
            json.put("hmac", bothOrderGenerateHmac());
        } catch (Exception e) {
            throw new UnknownException(e);
        }
        return CipherWrapper.bothEncryptWrap(this.merchantId,json);
    }
    protected byte[] bothOrderGenerateHmac() throws Exception {
        // Takes an RSAUtils SHA digest of the parent's signing string as UTF-8 bytes; unlike
        // orderGenerateHmac, no merchant key is used.
        return RSAUtils.encryptSHA(super.orderGenerateHmac().getBytes("UTF-8"));
    }
}
