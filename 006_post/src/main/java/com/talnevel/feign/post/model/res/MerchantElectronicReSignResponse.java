/*
 * Extends CommonResponse with the two String fields of a re-signing result, the sub-merchant
 * number and contract link, identical in shape to MerchantCustomSignResponse though not
 * interchangeable with it.
 */
package com.talnevel.feign.post.model.res;

public class MerchantElectronicReSignResponse extends CommonResponse {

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
