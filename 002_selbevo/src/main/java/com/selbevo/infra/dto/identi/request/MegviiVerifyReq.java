/*
 * Carries three strings for a face verification call: a liveness token, the captured verification
 * data and a comparison type, each with plain accessors.
 */
package com.selbevo.infra.dto.identi.request;

// 旷视人脸验证请求
public class MegviiVerifyReq{
    private String bizToken;// 活体检测token
    private String megliveData;// 刷脸核验image值
    private String comparisonType;// 刷脸类型

    public String getBizToken() {
        return bizToken;
    }

    public void setBizToken(String bizToken) {
        this.bizToken = bizToken;
    }

    public String getMegliveData() {
        return megliveData;
    }

    public void setMegliveData(String megliveData) {
        this.megliveData = megliveData;
    }

    public String getComparisonType() {
        return comparisonType;
    }

    public void setComparisonType(String comparisonType) {
        this.comparisonType = comparisonType;
    }

    /**
     * Prints every field in single quotes, so an empty value shows as '' and a null one as 'null'.
     */
    @Override
    public String toString() {
        return "MegviiVerifyReq{" + "bizToken='" + bizToken + '\'' + ", megliveData='" + megliveData + '\'' + ", comparisonType='"
                + comparisonType + '\'' + '}';
    }
}
