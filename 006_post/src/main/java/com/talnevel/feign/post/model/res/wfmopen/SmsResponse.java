/*
 * Adds a single system order number String to the common reply fields of WfmOpenBaseResponse,
 * stored as set.
 */
package com.talnevel.feign.post.model.res.wfmopen;

/**
 * 发送短信返回
 */
public class SmsResponse extends WfmOpenBaseResponse {

    /**
     * 系统订单号
     */
    private String sysOrderNum;

    public String getSysOrderNum() {
        return sysOrderNum;
    }

    public void setSysOrderNum(String sysOrderNum) {
        this.sysOrderNum = sysOrderNum;
    }
}
