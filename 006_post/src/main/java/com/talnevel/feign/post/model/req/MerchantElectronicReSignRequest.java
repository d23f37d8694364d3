/*
 * An electronic re-sign request that adds a sub-merchant id and a notify URL to
 * MerchantCommonRequest.
 */
package com.talnevel.feign.post.model.req;

public class MerchantElectronicReSignRequest extends MerchantCommonRequest {

    private String subMerchantId;

    private String eSignNotifyUrl;

    public String getSubMerchantId() {
        return subMerchantId;
    }

    public void setSubMerchantId(String subMerchantId) {
        this.subMerchantId = subMerchantId;
    }

    /**
     * Bean introspection derives the property name from these accessor names, so renaming them
     * changes that name.
     */
    public String geteSignNotifyUrl() {
        return eSignNotifyUrl;
    }

    public void seteSignNotifyUrl(String eSignNotifyUrl) {
        this.eSignNotifyUrl = eSignNotifyUrl;
    }
}
