/*
 * Holds the ysf.* configuration values (endpoint URLs, application ids, a secret, several keys, an
 * activation number and an institution id) as plain strings for other beans to inject. Spring Boot
 * fills the fields through the setters, and nothing here validates them, so a key that is absent
 * from the configuration leaves its field null.
 */
package com.talnevel.mpos.properties;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "ysf", ignoreUnknownFields = true)
@RefreshScope
public class YsfProperties {

    /**
     * openUrl
     */
    private String openUrl;

    /**
     * quickBindCardUrl
     */
    private String quickBindCardUrl;

    /**
     * appId
     */

    private String appId;

    /**
     * quickBindCardAppId
     */
    private String quickBindCardAppId;

    /**
     * secret
     */
    private String secret;

    /**
     * symmetricKey
     */

    private String symmetricKey;

    /**
     * upPublicKey
     */
    private String upPublicKey;

    /**
     * signKey
     */

    private String signKey;

    /**
     * activeNo
     */
    private String activeNo;

    /**
     * institutionId
     */
    private String institutionId;

    public String getOpenUrl() {
        return openUrl;
    }

    /**
     * The setters are what Spring Boot's binder calls to fill each field from its ysf.* key, so
     * removing one leaves that field unset after binding.
     */
    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getQuickBindCardUrl() {
        return quickBindCardUrl;
    }

    public void setQuickBindCardUrl(String quickBindCardUrl) {
        this.quickBindCardUrl = quickBindCardUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getQuickBindCardAppId() {
        return quickBindCardAppId;
    }

    public void setQuickBindCardAppId(String quickBindCardAppId) {
        this.quickBindCardAppId = quickBindCardAppId;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getSymmetricKey() {
        return symmetricKey;
    }

    public void setSymmetricKey(String symmetricKey) {
        this.symmetricKey = symmetricKey;
    }

    public String getUpPublicKey() {
        return upPublicKey;
    }

    public void setUpPublicKey(String upPublicKey) {
        this.upPublicKey = upPublicKey;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    @Override
    public String toString() {
        // Built by reflection over the instance, so a field added later appears in the output
        // without any change to this method.
        return ToStringBuilder.reflectionToString(this);
    }
}
