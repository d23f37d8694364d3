/*
 * Holds the fields of an order reply through plain getters and setters. It extends BuilderSupport
 * but adds no build or signing logic of its own, and no method here checks a value.
 */
package com.galriria.sdk.onlinepay.builder;

import com.galriria.sdk.builder.BuilderSupport;

/**
 * Order Response
 */
public final class OrderResponse extends BuilderSupport {

    private String merchantId;
    private String hmac;
    private String requestId;
    private String status;
    /**
     * setScanCode keeps the given array reference and getScanCode returns that same array, so a
     * change made through either reference is visible through the other.
     */
    private byte[] scanCode;
    private String receiptOrderId;
    /**
     * This is a Boolean rather than a boolean, so null, meaning never set, stays distinct from
     * false.
     */
    private Boolean needKaptcha;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getHmac() {
        return hmac;
    }

    public void setHmac(String hmac) {
        this.hmac = hmac;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public byte[] getScanCode() {
        return scanCode;
    }

    public void setScanCode(byte[] scanCode) {
        this.scanCode = scanCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReceiptOrderId() {
        return receiptOrderId;
    }

    public void setReceiptOrderId(String receiptOrderId) {
        this.receiptOrderId = receiptOrderId;
    }

    public Boolean getNeedKaptcha() {
        return needKaptcha;
    }

    public void setNeedKaptcha(Boolean needKaptcha) {
        this.needKaptcha = needKaptcha;
    }
}
