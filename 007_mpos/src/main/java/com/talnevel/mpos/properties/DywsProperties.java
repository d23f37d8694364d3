/*
 * Carries the dyws merchant code, private key and open-API address, bound through their setters
 * from keys under the dyws prefix. The bean is refresh-scoped, so a context refresh rebuilds it
 * with updated values; any absent key leaves its field null.
 */
package com.talnevel.mpos.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

/**
 * @Descrpition: 自动读取配置文件中的dyws相关配置
 */

@Component
@ConfigurationProperties(prefix = "dyws",ignoreUnknownFields = true)
@RefreshScope
public class DywsProperties {
    private String merCode;
    private String privateKey;
    private String openUrl;

    public String getMerCode() {
        return merCode;
    }
    public void setMerCode(String merCode) {
        this.merCode = merCode;
    }
    public String getPrivateKey() {
        return privateKey;
    }
    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }
    public String getOpenUrl() {
        return openUrl;
    }
    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }
}
