/*
 * Adds two face record counts to the common reply fields of WfmOpenBaseResponse, both boxed
 * Integers that stay null when absent. BaseVerifyResponse declares its own updateFaceRecordNum
 * rather than inheriting this one, since both classes extend the base class directly.
 */
package com.talnevel.feign.post.model.res.wfmopen;

/**
 * 刷脸记录查询返回
 */
public class AuthFaceVerifyRecordResponse extends WfmOpenBaseResponse {

    /**
     * 刷脸次数
     */
    private Integer faceRecordNum;

    /**
     * 刷脸记录更新次数
     */
    private Integer updateFaceRecordNum;

    public Integer getFaceRecordNum() {
        return faceRecordNum;
    }

    public void setFaceRecordNum(Integer faceRecordNum) {
        this.faceRecordNum = faceRecordNum;
    }

    public Integer getUpdateFaceRecordNum() {
        return updateFaceRecordNum;
    }

    public void setUpdateFaceRecordNum(Integer updateFaceRecordNum) {
        this.updateFaceRecordNum = updateFaceRecordNum;
    }
}
