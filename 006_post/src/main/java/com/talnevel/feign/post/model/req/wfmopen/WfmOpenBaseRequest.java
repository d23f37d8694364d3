/*
 * Shared header for the open-platform request types: appid, nonce, request time and signature, all
 * strings that start out null. Subclasses add their own fields beside these.
 */
package com.talnevel.feign.post.model.req.wfmopen;

/**
 * 开放平台请求公共字段：appid、随机串、时间戳和签名由 WfmOpenBaseService 填写，
 * 签名覆盖除 signature 外所有非空明文字段；子类字段中标了 WfmOpenAESEncrypt 的签名后再加密。
 */
public class WfmOpenBaseRequest {

    /**
     * 应用 ID
     */
    private String appid;

    /**
     * 随机串
     */
    private String transNonce;

    /**
     * 请求时间（毫秒）
     */
    private String transDate;

    /**
     * 签名
     */
    private String signature;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getTransNonce() {
        return transNonce;
    }

    public void setTransNonce(String transNonce) {
        this.transNonce = transNonce;
    }

    /**
     * transDate is a String rather than a number, so the millisecond value travels as text exactly
     * as it was set.
     */
    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    /**
     * Other fields can still change after signature is set, and nothing in this class recomputes
     * it.
     */
    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
