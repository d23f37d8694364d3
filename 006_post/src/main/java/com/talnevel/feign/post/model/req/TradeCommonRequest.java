/*
 * Adds a request id to CommonRequest for trade requests. It mirrors MerchantCommonRequest's field,
 * yet neither class extends the other.
 */
package com.talnevel.feign.post.model.req;

/**
 * 交易类请求公共字段：商户编号（CommonRequest）加请求流水号；查询类接口直接用它按 requestId 查询。
 */
public class TradeCommonRequest extends CommonRequest {

    /**
     * 请求流水号
     */
    private String requestId;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
