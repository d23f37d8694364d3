/*
 * Carries a phone number and a face value for a number-status check. chargeNum is a boxed Integer,
 * so it is null until set.
 */
package com.talnevel.feign.post.model.req.vas.ofpay;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 欧飞 Check号码状态 参数
 */
public class OfpayMobileCheckRequest {

    /**
     * 必须是欧飞支持的手机号码段
     */
    private String phoneNo;

    /**
     * 必须是欧飞支持的面值
     */
    private Integer chargeNum;

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public Integer getChargeNum() {
        return chargeNum;
    }

    public void setChargeNum(Integer chargeNum) {
        this.chargeNum = chargeNum;
    }

    @Override
    public String toString() {
        // reflectionToString lists every field by reflection, so fields added later appear in the
        // output without editing this method.
        return ToStringBuilder.reflectionToString(this);
    }
}
