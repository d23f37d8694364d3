/*
 * Extends the base verification response with a channel number and an Integer count of updated
 * face records, both null until set.
 */
package com.selbevo.infra.dto.identi.response;

/**
 * 人脸识别返回类
 */
public class BaseVerifyIdentiResponse extends BaseVerifyResponse {

    private String chnnelNo; // 渠道编号
    private Integer updateFaceRecordNum;

    public String getChnnelNo() {
        return chnnelNo;
    }

    public void setChnnelNo(String chnnelNo) {
        this.chnnelNo = chnnelNo;
    }

    public Integer getUpdateFaceRecordNum() {
        return updateFaceRecordNum;
    }

    public void setUpdateFaceRecordNum(Integer updateFaceRecordNum) {
        this.updateFaceRecordNum = updateFaceRecordNum;
    }

    /**
     * Prints only the two fields declared here, so the inherited code, message and order number
     * are left out of log output.
     */
    @Override
    public String toString() {
        return "BaseVerifyIdentiResponse [chnnelNo=" + chnnelNo + ", updateFaceRecordNum=" + updateFaceRecordNum + "]";
    }
}
