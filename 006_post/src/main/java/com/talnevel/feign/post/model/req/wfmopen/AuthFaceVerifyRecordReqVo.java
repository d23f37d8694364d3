/*
 * Request carrying a name and an ID card number on top of the WfmOpenBaseRequest fields. Only
 * idCardNo carries the WfmOpenAESEncrypt annotation, so any processing keyed on that marker sees
 * that field alone.
 */
package com.talnevel.feign.post.model.req.wfmopen;

import com.talnevel.feign.post.annotation.WfmOpenAESEncrypt;

/**
 * 刷脸记录查询、更新
 */
public class AuthFaceVerifyRecordReqVo extends WfmOpenBaseRequest {

    /**
     * 姓名
     */
    private String name;

    /**
     * 身份证号
     */
    @WfmOpenAESEncrypt
    private String idCardNo;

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
}
