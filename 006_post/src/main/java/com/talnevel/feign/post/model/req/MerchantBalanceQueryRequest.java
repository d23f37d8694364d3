/*
 * Balance query for one sub-merchant that adds its id and a currency to the fields inherited from
 * MerchantCommonRequest.
 */
package com.talnevel.feign.post.model.req;

/**
 * 子商户余额查询
 */
public class MerchantBalanceQueryRequest extends MerchantCommonRequest {

    /**
     * 子商户编号
     */
    private String subMerchantId;

    /**
     * 币种
     */
    private String currency;

    public String getSubMerchantId() {
        return subMerchantId;
    }

    /**
     * The id is stored as given, with no null or empty check here.
     */
    public void setSubMerchantId(String subMerchantId) {
        this.subMerchantId = subMerchantId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
