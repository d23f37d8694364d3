/*
 * Binds every property under the zhainiu prefix onto this bean, with unknown keys ignored. Because
 * of RefreshScope, a configuration refresh can replace the values, so they are best read through
 * the getters at the point of use. The bean holds the application id and secret, the API base URL
 * and an internal callback address.
 */
package com.talnevel.mpos.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

/**
 * @Descrpition: 自动读取配置文件中的zhainiu相关配置
 */

@Component
@ConfigurationProperties(prefix = "zhainiu",ignoreUnknownFields = true)
@RefreshScope
public class ZhainiuProperties {

    /**
     * 应用ID
     */
    private String appId;

    /**
     * 应用密钥
     */
    private String appSecret;

    /**
     * 接口地址
     */
    private String openUrl;

    /**
     * 内部回调地址
     */
    private String callbackUrl;

    public String getAppId() {
        return appId;
    }
    public void setAppId(String appId) {
        this.appId = appId;
    }
    public String getAppSecret() {
        return appSecret;
    }
    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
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
}
