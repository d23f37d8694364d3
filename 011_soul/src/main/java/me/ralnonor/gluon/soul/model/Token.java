/*
 * Value object carried with a request. The two-argument constructor holds the app key and access
 * token with no username until setUsername records the resolved user. The one-argument form holds
 * only a username and leaves the key and token null.
 */
package me.ralnonor.gluon.soul.model;

import java.io.Serializable;

/**
 * 访问令牌：应用标识与访问令牌，解析出用户后记下用户名
 */
public class Token implements Serializable {

    private static final long serialVersionUID = -2937410066145937702L;

    private String appKey;
    private String accessToken;
    private String username;

    /**
     * 仅凭用户名的令牌（如模拟认证）
     */
    public Token(String username) {
        this.username = username;
    }

    public Token(String appKey, String accessToken) {
        this.appKey = appKey;
        this.accessToken = accessToken;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
