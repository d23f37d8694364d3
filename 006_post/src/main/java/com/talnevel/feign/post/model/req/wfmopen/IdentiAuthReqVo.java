/*
 * One request type serves several identity checks. It holds personal fields (name, ID card, bank
 * card, mobile, portrait), company fields (name, credit code) and a channel and auth type, all on
 * top of the WfmOpenBaseRequest fields. Nothing here checks which fields a given authType needs;
 * unused ones just stay null. Only idCardNo, bankCardNo and mobile carry the WfmOpenAESEncrypt
 * marker. The Base64 portrait and the company data do not.
 */
package com.talnevel.feign.post.model.req.wfmopen;

import com.talnevel.feign.post.annotation.WfmOpenAESEncrypt;

/**
 * 实名、银行卡三/四要素、企业三要素、人像比对等认证请求
 */
public class IdentiAuthReqVo extends WfmOpenBaseRequest {

    /**
     * 姓名
     */
    private String name;

    /**
     * 身份证号
     */
    @WfmOpenAESEncrypt
    private String idCardNo;

    /**
     * 银行卡号
     */
    @WfmOpenAESEncrypt
    private String bankCardNo;

    /**
     * 手机号
     */
    @WfmOpenAESEncrypt
    private String mobile;

    /**
     * 人像照片（Base64）
     */
    private String idPicture;

    /**
     * 企业名称
     */
    private String entName;

    /**
     * 统一社会信用代码
     */
    private String creditCode;

    /**
     * 渠道编号
     */
    private String channelOrgNo;

    /**
     * 认证类型
     */
    private String authType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * The portrait is held as one Base64 string, so its size grows with the image. It has no
     * encryption marker.
     */
    public String getIdPicture() {
        return idPicture;
    }

    public void setIdPicture(String idPicture) {
        this.idPicture = idPicture;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getChannelOrgNo() {
        return channelOrgNo;
    }

    public void setChannelOrgNo(String channelOrgNo) {
        this.channelOrgNo = channelOrgNo;
    }

    /**
     * authType is a free-form string. This class does not decide which value selects which check,
     * and it does not check the value at all.
     */
    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }
}
