/*
 * Extends CommonResponse with the sub-merchant number and the electronic signing serial number of
 * a merchant information change, both plain nullable Strings. No values are derived or checked
 * here.
 */
package com.talnevel.feign.post.model.res;

/**
 * 商户信息修改
 */
public class MerchantModifyResponse extends CommonResponse {
    /**
     * 子商户号
     */
    private String subMerchantId;

    /**
     * 电签流水号
     */
    private String signedRequestId;

    public String getSignedRequestId() {
        return signedRequestId;
    }

    public void setSignedRequestId(String signedRequestId) {
        this.signedRequestId = signedRequestId;
    }

    public String getSubMerchantId() {
        return subMerchantId;
    }

    public void setSubMerchantId(String subMerchantId) {
        this.subMerchantId = subMerchantId;
    }
}
