/*
 * Holds the two values returned when the server requests a BizToken: the request id and the token
 * itself. Both are null until set.
 */
package com.selbevo.infra.dto.identi.response;

/**
 * @brief 服务端获取BizToken接口请求返回json对象体。
 */
public class MegviiGetBizTokenRes {

    private String requestId;

    /**
     * toString prints this token in full, quoted, so any log of the object exposes it.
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

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MegviiGetBizTokenRes{");
        sb.append("requestId='").append(requestId).append('\'');
        sb.append(", bizToken='").append(bizToken).append('\'');
        sb.append('}');
        return sb.toString();
    }

    
}
