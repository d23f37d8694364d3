/*
 * Describes one entry of a split as plain strings with no checks: a sub-request id, the target
 * account type and id, an amount, a remark, a per-entry status and a completion time. Each field
 * starts as null, and its setter stores whatever it is given.
 */
package com.talnevel.feign.post.model;

public class SplitDetail {

    private String subSplitRequestId;

    private String splitAccType;

    private String splitAccId;

    /**
     * The amount is text, so no scale, sign or arithmetic rule is applied here. Adding up several
     * entries means parsing each value first.
     */
    private String splitAmount;

    private String remark;

    private String detailStatus;

    /**
     * Stored as a string, so its format is whatever the producer supplied. It stays null until
     * set.
     */
    private String  completeDateTime;

    public String getSubSplitRequestId() {
        return subSplitRequestId;
    }

    public void setSubSplitRequestId(String subSplitRequestId) {
        this.subSplitRequestId = subSplitRequestId;
    }

    public String getSplitAccType() {
        return splitAccType;
    }

    public void setSplitAccType(String splitAccType) {
        this.splitAccType = splitAccType;
    }

    public String getSplitAccId() {
        return splitAccId;
    }

    public void setSplitAccId(String splitAccId) {
        this.splitAccId = splitAccId;
    }

    public String getSplitAmount() {
        return splitAmount;
    }

    public void setSplitAmount(String splitAmount) {
        this.splitAmount = splitAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDetailStatus() {
        return detailStatus;
    }

    public void setDetailStatus(String detailStatus) {
        this.detailStatus = detailStatus;
    }

    public String getCompleteDateTime() {
        return completeDateTime;
    }

    public void setCompleteDateTime(String completeDateTime) {
        this.completeDateTime = completeDateTime;
    }
}
