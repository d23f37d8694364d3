/*
 * Plain holder for one payment product with its fee type and fee value, all held as Strings.
 */
package com.talnevel.feign.post.model;

/**
 * 开通的支付产品及费率
 */
public class PaymentProfile {

    /**
     * 支付产品
     */
    private String paymentType;

    /**
     * 费率类型
     */
    private String feeType;

    /**
     * 费率
     */
    private String feeValue;

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public String getFeeValue() {
        return feeValue;
    }

    /**
     * The fee is text, so no numeric parsing or rounding happens in this class.
     */
    public void setFeeValue(String feeValue) {
        this.feeValue = feeValue;
    }
}
