/*
 * Adds a request id and a token to the common reply fields of WfmOpenBaseResponse. Both are
 * Strings stored as given, with no expiry or format checks.
 */
package com.talnevel.feign.post.model.res.wfmopen;

/**
 * 活体检测 bizToken 返回
 */
public class MegviiGetBizTokenResponse extends WfmOpenBaseResponse {

    /**
     * 请求编号
     */
    private String requestId;

    /**
     * 活体检测 token
     */
    private String bizToken;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getBizToken() {
        return bizToken;
    }

    public void setBizToken(String bizToken) {
        this.bizToken = bizToken;
    }
}
