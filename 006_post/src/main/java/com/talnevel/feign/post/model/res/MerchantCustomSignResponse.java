/*
 * Extends CommonResponse with the sub-merchant number and electronic contract link of a custom
 * signing result; it has the same two fields as MerchantElectronicReSignResponse but is a separate
 * type.
 */
package com.talnevel.feign.post.model.res;

public class MerchantCustomSignResponse extends CommonResponse {

    private String subMerchantId;
    private String electronicContractingUrl;

    public String getSubMerchantId() {
        return subMerchantId;
    }

    public void setSubMerchantId(String subMerchantId) {
        this.subMerchantId = subMerchantId;
    }

    public String getElectronicContractingUrl() {
        return electronicContractingUrl;
    }

    public void setElectronicContractingUrl(String electronicContractingUrl) {
        this.electronicContractingUrl = electronicContractingUrl;
    }
}
