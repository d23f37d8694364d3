/*
 * Holds the state of a merchant application in one plain bean with ten String fields and no
 * superclass, so unlike the response classes it carries no CommonResponse data. It combines the
 * six review and contract fields also found in MerchantApplyResponse with merchantId, requestId,
 * eContractStatus and errorMessage. Every field starts null and changes only through its setter;
 * nothing is validated.
 */
package com.talnevel.feign.post.model.res;

public class MerchantApplyModel {

    private String merchantId;
    private String requestId;
    private String subMerchantId;
    private String subMerchantReviewStatus;
    private String subMerchantReviewRemarks;
    private String electronicContractingUrl;
    private String postReviewStatus;
    private String postReviewRemark;
    /**
     * Its accessors keep the lowercase e after get and set, so standard JavaBeans introspection
     * names the property eContractStatus; renaming the field or accessors changes that property
     * name for anything that binds by it.
     */
    private String eContractStatus;
    /**
     * Independent of the status fields: setting it neither clears nor alters them, so both may
     * hold values at once.
     */
    private String errorMessage;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getSubMerchantId() {
        return subMerchantId;
    }

    public void setSubMerchantId(String subMerchantId) {
        this.subMerchantId = subMerchantId;
    }

    public String getSubMerchantReviewStatus() {
        return subMerchantReviewStatus;
    }

    public void setSubMerchantReviewStatus(String subMerchantReviewStatus) {
        this.subMerchantReviewStatus = subMerchantReviewStatus;
    }

    public String getSubMerchantReviewRemarks() {
        return subMerchantReviewRemarks;
    }

    public void setSubMerchantReviewRemarks(String subMerchantReviewRemarks) {
        this.subMerchantReviewRemarks = subMerchantReviewRemarks;
    }

    public String getElectronicContractingUrl() {
        return electronicContractingUrl;
    }

    public void setElectronicContractingUrl(String electronicContractingUrl) {
        this.electronicContractingUrl = electronicContractingUrl;
    }

    public String getPostReviewStatus() {
        return postReviewStatus;
    }

    public void setPostReviewStatus(String postReviewStatus) {
        this.postReviewStatus = postReviewStatus;
    }

    public String getPostReviewRemark() {
        return postReviewRemark;
    }

    public void setPostReviewRemark(String postReviewRemark) {
        this.postReviewRemark = postReviewRemark;
    }

    public String geteContractStatus() {
        return eContractStatus;
    }

    public void seteContractStatus(String eContractStatus) {
        this.eContractStatus = eContractStatus;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
