/*
 * Holds the instant-messaging settings under tx.im: the app id, a key, the API host, an admin
 * number and two pay API callback addresses. Spring binds them through the setters, skips unknown
 * tx.im keys and rebuilds the bean on a context refresh; any unset key stays null.
 */
package com.talnevel.mpos.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

/**
 * @Descrpition: 自动读取配置文件中的腾讯云IM相关配置
 */

@Component
@ConfigurationProperties(prefix = "tx.im",ignoreUnknownFields = true)
@RefreshScope
public class TxImProperties {

    private String sdkappid;

    private String key;

    private String host;

    private String adminNo;

    private String payApiCallBackUrl;

    private String sitPayApiCallBackUrl;

    public String getSdkappid() {
        return sdkappid;
    }

    public void setSdkappid(String sdkappid) {
        this.sdkappid = sdkappid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getAdminNo() {
        return adminNo;
    }

    public void setAdminNo(String adminNo) {
        this.adminNo = adminNo;
    }

    public String getPayApiCallBackUrl() {
        return payApiCallBackUrl;
    }

    public void setPayApiCallBackUrl(String payApiCallBackUrl) {
        this.payApiCallBackUrl = payApiCallBackUrl;
    }

    /**
     * Binds from tx.im.sit-pay-api-call-back-url and is kept apart from payApiCallBackUrl; this
     * class never chooses between the two.
     */
    public String getSitPayApiCallBackUrl() { return sitPayApiCallBackUrl;}

    public void setSitPayApiCallBackUrl(String sitPayApiCallBackUrl) { this.sitPayApiCallBackUrl = sitPayApiCallBackUrl;}
}
