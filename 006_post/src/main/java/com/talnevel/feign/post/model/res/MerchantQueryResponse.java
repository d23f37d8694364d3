/*
 * Extends CommonResponse with a full merchant snapshot: a BaseInfo and a BankCardInfo object plus
 * the six String review and contract fields that MerchantApplyResponse also declares. Fields are
 * declared in two groups with accessors between them; the placement has no effect on behaviour.
 * Every value starts null and changes only through its setter.
 */
package com.talnevel.feign.post.model.res;

import com.talnevel.feign.post.model.BankCardInfo;
import com.talnevel.feign.post.model.BaseInfo;

public class MerchantQueryResponse extends CommonResponse {
    private BaseInfo baseInfo;
    private BankCardInfo bankCardInfo;

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    /**
     * Keeps the caller's object itself, not a copy, so later changes made through either reference
     * are seen by both; setBankCardInfo works the same way.
     */
    public void setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public BankCardInfo getBankCardInfo() {
        return bankCardInfo;
    }

    public void setBankCardInfo(BankCardInfo bankCardInfo) {
        this.bankCardInfo = bankCardInfo;
    }

    /**
     * This group mirrors MerchantApplyResponse field for field, so code reading one response type
     * can read the other with the same getter names.
     */
    private String subMerchantId;
    private String subMerchantReviewStatus;
    private String subMerchantReviewRemarks;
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
