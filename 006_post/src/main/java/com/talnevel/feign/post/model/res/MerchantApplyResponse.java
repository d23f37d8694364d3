/*
 * Extends CommonResponse with six String fields describing a sub-merchant's review state, the
 * electronic contract link and the post review result. The same six fields, with the same names
 * and types, appear in MerchantQueryResponse and MerchantApplyModel, so values can be copied field
 * by field between them. No field is validated or defaulted; each stays null until set.
 */
package com.talnevel.feign.post.model.res;

public class MerchantApplyResponse extends CommonResponse {
    private String subMerchantId;
    /**
     * Status values are free text here; no set of allowed values is enforced by this class.
     */
    private String subMerchantReviewStatus;
    private String subMerchantReviewRemarks;
    /**
     * Stored exactly as given, with no format check on the link.
     */
    private String electronicContractingUrl;
    private String postReviewStatus;
    private String postReviewRemark;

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
}
