/*
 * Gathers the parameters of a phone-number lookup by operator token: app id and key, token, client
 * IP, encryption type, an outside serial number and a signature. It has no base class and no
 * logic. Every field is a nullable string set and read through its own accessor, and the class
 * neither computes nor checks the signature.
 */
package com.talnevel.feign.post.model.req.cl;

/**
 * 创蓝闪验一键登录取号（mobile-query）表单参数；appKey 只用于签名和解密手机号，不上送。
 */
public class MobileQueryRequest {

    /**
     * 应用 ID
     */
    private String appId;

    /**
     * 应用密钥
     */
    private String appKey;

    /**
     * 运营商 token
     */
    private String token;

    /**
     * 客户端 IP
     */
    private String clientIp;

    /**
     * 手机号加密方式
     */
    private String encryptType;

    /**
     * 外部流水号
     */
    private String outId;

    /**
     * 签名
     */
    private String sign;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(String encryptType) {
        this.encryptType = encryptType;
    }

    public String getOutId() {
        return outId;
    }

    public void setOutId(String outId) {
        this.outId = outId;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Stores whatever signature the caller passes. Nothing here ties it to the other fields, so
     * changing a field after setting it leaves the stored signature as it was.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }
}
