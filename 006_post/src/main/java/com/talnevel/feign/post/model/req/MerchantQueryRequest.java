/*
 * A query request that adds only a sub-merchant id, null until set, to MerchantCommonRequest.
 */
package com.talnevel.feign.post.model.req;

public class MerchantQueryRequest extends MerchantCommonRequest {

    private String subMerchantId;

    public String getSubMerchantId() {
        return subMerchantId;
    }

    public void setSubMerchantId(String subMerchantId) {
        this.subMerchantId = subMerchantId;
    }
}
