/*
 * Adds a token and its expiry time to WfmOpenBaseResponse's fields. expireTime is a String and is
 * not parsed here, so checking whether the token has expired is left to callers.
 */
package com.talnevel.feign.post.model.res.wfmopen;

/**
 * 获取认证 token 返回
 */
public class TokenResponse extends WfmOpenBaseResponse {

    /**
     * 令牌
     */
    private String token;

    /**
     * 过期时间
     */
    private String expireTime;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }
}
