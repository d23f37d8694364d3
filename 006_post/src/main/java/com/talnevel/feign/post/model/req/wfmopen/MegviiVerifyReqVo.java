/*
 * Verification request that adds a biz token, the captured meglive data and a comparison-type code
 * to the WfmOpenBaseRequest fields. All three are strings stored as given.
 */
package com.talnevel.feign.post.model.req.wfmopen;

public class MegviiVerifyReqVo extends WfmOpenBaseRequest {

    /**
     * bizToken请求值获取
     */
    private String bizToken;

    /**
     * megliveData请求值获取
     */
    private String megliveData;

    /**
     * 比对类型：1手机网页版，2: pc版本，3: 手机sdk,4 驾驶证远程认证
     */
    private String comparisonType;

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

    /**
     * The code is a String, so it is passed as "1" to "4" rather than as an int; unknown codes are
     * stored unchecked.
     */
    public void setComparisonType(String comparisonType) {
        this.comparisonType = comparisonType;
    }


    @Override
    public String toString() {
        // Prints only bizToken and comparisonType under the label MegviiVerifyReq; megliveData and
        // the inherited fields do not appear.
        return "MegviiVerifyReq{" +
                "bizToken='" + bizToken + '\'' +
                ", comparisonType='" + comparisonType + '\'' +
                '}';
    }
}
