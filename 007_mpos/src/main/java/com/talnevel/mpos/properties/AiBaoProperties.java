/*
 * Holds the settings bound from keys under the aibao prefix: three user id and private key pairs,
 * an open-API address and two callback addresses. Spring fills the fields through the setters at
 * startup and ignores unknown aibao keys. Because of @RefreshScope, the bean is rebuilt with fresh
 * values when the context is refreshed. Any key left out of the configuration leaves its field
 * null.
 */
package com.talnevel.mpos.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

/**
 * @Descrpition: 自动读取配置文件中的aibao相关配置
 */

@Component
@ConfigurationProperties(prefix = "aibao",ignoreUnknownFields = true)
@RefreshScope
public class AiBaoProperties {

    private String userid;

    private String privateKey;

    /**
     * The numeric suffix is part of the key, so this binds from aibao.userid2 and pairs with its
     * own privateKey2 field; setting only the unsuffixed userid never fills it.
     */
    private String userid2;

    private String privateKey2;

    private String userid3;

    private String privateKey3;

    private String openUrl;

    private String callbackUrl;

    /**
     * Binds from aibao.out-callback-url under relaxed naming and is kept apart from callbackUrl;
     * neither value falls back to the other here.
     */
    private String outCallbackUrl;

    public String getUserid3() {
        return userid3;
    }

    public void setUserid3(String userid3) {
        this.userid3 = userid3;
    }

    public String getPrivateKey3() {
        return privateKey3;
    }

    public void setPrivateKey3(String privateKey3) {
        this.privateKey3 = privateKey3;
    }

    public String getUserid2() {
        return userid2;
    }

    public void setUserid2(String userid2) {
        this.userid2 = userid2;
    }

    public String getPrivateKey2() {
        return privateKey2;
    }

    public void setPrivateKey2(String privateKey2) {
        this.privateKey2 = privateKey2;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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
