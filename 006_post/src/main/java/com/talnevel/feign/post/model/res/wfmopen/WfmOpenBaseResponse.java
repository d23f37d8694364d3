/*
 * Base class holding the response code, message and signature Strings that each subclass here
 * inherits. Nothing checks these values, so a null code or signature is stored like any other
 * value.
 */
package com.talnevel.feign.post.model.res.wfmopen;

/**
 * 开放平台返回公共字段；签名覆盖除 signature 外所有非空字段，子类须声明平台签名的全部字段。
 */
public class WfmOpenBaseResponse {

    /**
     * 返回码
     */
    private String rspCd;

    /**
     * 返回信息
     */
    private String rspMsg;

    /**
     * 签名
     */
    private String signature;

    public String getRspCd() {
        return rspCd;
    }

    public void setRspCd(String rspCd) {
        this.rspCd = rspCd;
    }

    public String getRspMsg() {
        return rspMsg;
    }

    public void setRspMsg(String rspMsg) {
        this.rspMsg = rspMsg;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
