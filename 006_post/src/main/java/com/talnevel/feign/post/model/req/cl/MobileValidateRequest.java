/*
 * Gathers the parameters for checking a given phone number against an operator token: app id and
 * key, token, the mobile number, an outside serial number and a signature. Like MobileQueryRequest
 * it is a standalone holder of nullable strings, with no base class, no check of the number's
 * format and no signing of its own.
 */
package com.talnevel.feign.post.model.req.cl;

/**
 * 创蓝闪验本机号码校验（mobile-validate）表单参数；appKey 只用于签名，不上送。
 */
public class MobileValidateRequest {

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
     * 待校验手机号
     */
    private String mobile;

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

    public String getMobile() {
        return mobile;
    }

    /**
     * Takes the number as text with no format check.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public void setSign(String sign) {
        this.sign = sign;
    }
}
