/*
 * Request for a liveness-check token: name, ID card number, liveness type and comparison type on
 * top of the base fields. Only idCardNo is marked WfmOpenAESEncrypt.
 */
package com.talnevel.feign.post.model.req.wfmopen;

import com.talnevel.feign.post.annotation.WfmOpenAESEncrypt;

/**
 * 活体检测获取 bizToken
 */
public class MegviiGetBizTokenReqVo extends WfmOpenBaseRequest {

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
     * 活体类型
     */
    private String livenessType;

    /**
     * 比对类型
     */
    private String comparisonType;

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

    /**
     * livenessType and comparisonType are plain strings with no allowed-value checks here, so an
     * unexpected value passes through unchanged.
     */
    public String getLivenessType() {
        return livenessType;
    }

    public void setLivenessType(String livenessType) {
        this.livenessType = livenessType;
    }

    public String getComparisonType() {
        return comparisonType;
    }

    public void setComparisonType(String comparisonType) {
        this.comparisonType = comparisonType;
    }
}
