/*
 * Holds a backend token and its lifetime, both as Strings. expiresIn must be parsed before use:
 * Integer.parseInt("7200") yields 7200, while a null or blank value throws NumberFormatException.
 */
package com.talnevel.feign.post.model.res.ysf;

/**
 * backendToken 返回数据
 */
public class BackendTokenResponse {

    /**
     * 后台令牌
     */
    private String backendToken;

    /**
     * 有效期（秒）
     */
    private String expiresIn;

    public String getBackendToken() {
        return backendToken;
    }

    public void setBackendToken(String backendToken) {
        this.backendToken = backendToken;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }
}
