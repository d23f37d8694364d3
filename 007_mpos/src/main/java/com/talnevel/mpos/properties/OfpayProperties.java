/*
 * Binds every property under the ofpay prefix onto this bean, and unknown keys under that prefix
 * are ignored. RefreshScope lets a configuration refresh rebuild the bean with new values, so code
 * should read the getters when it needs a value rather than copy them once. The bean holds the
 * account credentials, the signing key, the API base URL, and two callback addresses: an internal
 * one, and one the outside party uses to call this service.
 */
package com.talnevel.mpos.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

/**
 * @Descrpition: 自动读取配置文件中的ofpay相关配置
 */

@Component
@ConfigurationProperties(prefix = "ofpay",ignoreUnknownFields = true)
@RefreshScope
public class OfpayProperties {

    /**
     * 用户编号
     */
    private String userid;

    /**
     * 用户密码
     */
    private String userpws;

    /**
     * 签名密钥
     */
    private String keyStr;

    /**
     * 接口地址
     */
    private String openUrl;

    /**
     * 内部回调地址
     */
    private String callbackUrl;

    /**
     * 欧飞回调本服务的地址
     */
    private String outCallbackUrl;

    public String getUserid() {
        return userid;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
    public String getUserpws() {
        return userpws;
    }
    public void setUserpws(String userpws) {
        this.userpws = userpws;
    }
    public String getKeyStr() {
        return keyStr;
    }
    public void setKeyStr(String keyStr) {
        this.keyStr = keyStr;
    }
    public String getOpenUrl() {
        return openUrl;
    }
    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }
    public String getCallbackUrl() {
        return callbackUrl;
    }
    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }
    public String getOutCallbackUrl() {
        return outCallbackUrl;
    }
    public void setOutCallbackUrl(String outCallbackUrl) {
        this.outCallbackUrl = outCallbackUrl;
    }
}
