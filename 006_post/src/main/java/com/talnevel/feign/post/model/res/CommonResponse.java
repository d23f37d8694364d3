/*
 * Base for the response and notification models, holding merchant id, request id, status and error
 * message as strings. Subclasses add their own result fields.
 */
package com.talnevel.feign.post.model.res;

/**
 * 网关应答公共字段，各应答与通知模型继承它。status 为 ERROR 时应答不带签名。
 */
public class CommonResponse {

    /**
     * 商户编号
     */
    private String merchantId;

    /**
     * 请求流水号
     */
    private String requestId;

    /**
     * 状态：SUCCESS、FAILED、PROCESSING、ERROR 等
     */
    private String status;

    /**
     * 错误信息
     */
    private String errorMessage;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * status is free text, not an enum. Comparisons must use exact string values; an unknown
     * status reads back unchanged and an absent one as null.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
