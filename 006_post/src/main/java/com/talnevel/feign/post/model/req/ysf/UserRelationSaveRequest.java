/*
 * Carries the inputs for recording a user relation as a mutable bean of eight String fields, set
 * and read through plain accessors with no validation or defaults. Compared with
 * UserRelationQueryRequest it adds transSeqId, while the other seven fields match by name and
 * type.
 */
package com.talnevel.feign.post.model.req.ysf;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field starts
 * null until its setter runs.
 */
public class UserRelationSaveRequest {
    /**
     * APPID
     */
    private String appId;
    /**
     * 用户手机号
     */
    private String userMobile;
    /**
     * 被关联人的手机号码
     */
    private String relatedMobile;
    /**
     * 活动编号
     */
    private String activeNo;
    /**
     * 交易流水
     */
    private String transSeqId;
    /**
     * 机构号
     */
    private String institutionId;
    /**
     * 渠道来源标识
     */
    private String channelNo;
    /**
     * 后台接口token
     */
    private String backendToken;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getRelatedMobile() {
        return relatedMobile;
    }

    public void setRelatedMobile(String relatedMobile) {
        this.relatedMobile = relatedMobile;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public String getTransSeqId() {
        return transSeqId;
    }

    public void setTransSeqId(String transSeqId) {
        this.transSeqId = transSeqId;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getBackendToken() {
        return backendToken;
    }

    public void setBackendToken(String backendToken) {
        this.backendToken = backendToken;
    }

    @Override
    public String toString() {
        // Builds the text reflectively from all fields, so the token, both mobile numbers and
        // transSeqId appear in the output, and a field added later shows up without editing this
        // method.
        return ToStringBuilder.reflectionToString(this);
    }
}
