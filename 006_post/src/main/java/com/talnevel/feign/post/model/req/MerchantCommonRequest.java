/*
 * Adds a request id string to CommonRequest for merchant requests; it has no check and stays null
 * until set.
 */
package com.talnevel.feign.post.model.req;

/**
 * 商户类请求公共字段：商户编号（CommonRequest）加请求流水号，CommonService 把 requestId 放进请求头。
 */
public class MerchantCommonRequest extends CommonRequest {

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
