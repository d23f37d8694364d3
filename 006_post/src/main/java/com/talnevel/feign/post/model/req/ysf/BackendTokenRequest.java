/*
 * Token request carrying appId, nonce, a seconds timestamp and a signature as four strings with
 * getters and setters. It extends no shared base, so it shares no code with QuickBindCardRequest
 * even though that class starts with the same four fields.
 */
package com.talnevel.feign.post.model.req.ysf;

/**
 * 云闪付获取 backendToken
 */
public class BackendTokenRequest {

    /**
     * 应用 ID
     */
    private String appId;

    /**
     * 随机串
     */
    private String nonceStr;

    /**
     * 时间戳（秒）
     */
    private String timestamp;

    /**
     * 签名
     */
    private String signature;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
