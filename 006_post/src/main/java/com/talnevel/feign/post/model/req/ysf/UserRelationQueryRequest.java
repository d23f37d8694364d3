/*
 * Carries the inputs for a user-relation lookup as a mutable bean of seven String fields, filled
 * one setter at a time and read back through the matching getters. Nothing is checked or
 * defaulted, so any field left unset stays null. It holds the same fields as
 * UserRelationSaveRequest except transSeqId.
 */
package com.talnevel.feign.post.model.req.ysf;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class UserRelationQueryRequest {
    /**
     * APPID
     */
    private String appId;
    /**
     * 被关联人的手机号码
     */
    private String relatedMobile;
    /**
     * 活动编号
     */
    private String activeNo;
    /**
     * 渠道来源标识
     */
    private String channelNo;
    /**
     * 机构号
     */
    private String institutionId;
    /**
     * 后台接口token
     */
    private String backendToken;
    /**
     * 用户手机号
     */
    private String userMobile;



    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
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

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    public String getBackendToken() {
        return backendToken;
    }

    public void setBackendToken(String backendToken) {
        this.backendToken = backendToken;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    @Override
    public String toString() {
        // Reflection lists every declared field by name and value, backendToken and both mobile
        // numbers included, after the class name and identity hash; unset fields print as <null>.
        return ToStringBuilder.reflectionToString(this);
    }
}
