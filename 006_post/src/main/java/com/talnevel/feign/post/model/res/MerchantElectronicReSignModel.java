/*
 * Notification model that adds a sub-merchant id, a contracting URL and a contract status to the
 * CommonResponse fields.
 */
package com.talnevel.feign.post.model.res;

/**
 * 电子合同重签通知
 */
public class MerchantElectronicReSignModel extends CommonResponse {

    /**
     * 子商户编号
     */
    private String subMerchantId;

    /**
     * 签约地址
     */
    private String electronicContractingUrl;

    /**
     * 合同状态
     */
    private String contractStatus;

    public String getSubMerchantId() {
        return subMerchantId;
    }

    public void setSubMerchantId(String subMerchantId) {
        this.subMerchantId = subMerchantId;
    }

    /**
     * The URL is held as a plain String; no URL parsing or checks happen here.
     */
    public String getElectronicContractingUrl() {
        return electronicContractingUrl;
    }

    public void setElectronicContractingUrl(String electronicContractingUrl) {
        this.electronicContractingUrl = electronicContractingUrl;
    }

    /**
     * contractStatus is a free-form string, separate from the inherited status field.
     */
    public String getContractStatus() {
        return contractStatus;
    }

    public void setContractStatus(String contractStatus) {
        this.contractStatus = contractStatus;
    }
}
