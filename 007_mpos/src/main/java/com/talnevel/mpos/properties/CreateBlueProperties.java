/*
 * Binds the single createblue.flash-url setting into a refreshable bean; flashUrl stays null when
 * the key is absent, and other createblue keys are skipped.
 */
package com.talnevel.mpos.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

/**
 * @Descrpition: 自动读取配置文件中的createblue相关配置
 */

@Component
@ConfigurationProperties(prefix = "createblue",ignoreUnknownFields = true)
@RefreshScope
public class CreateBlueProperties {

    private String flashUrl;

    public String getFlashUrl() {
        return flashUrl;
    }

    public void setFlashUrl(String flashUrl) {
        this.flashUrl = flashUrl;
    }

}
