/*
 * Holds a bind-card result notification: BindCardCommonResponse's fields plus the merchant user
 * id, the masked card number and the bind status, all stored as given with no validation. Its
 * fields match BindCardQueryResponse except for the cardholder name, so it has no getName.
 */
package com.talnevel.feign.post.model.res.upay.onlinepay.bindcard;

/**
 * 绑卡结果通知
 */
public class BindcardNotify extends BindCardCommonResponse {

    /**
     * 商户用户编号
     */
    private String merchantUserId;

    /**
     * 银行卡号（掩码）
     */
    private String bankCardNumber;

    /**
     * 绑卡状态
     */
    private String bindStatus;

    public String getMerchantUserId() {
        return merchantUserId;
    }

    public void setMerchantUserId(String merchantUserId) {
        this.merchantUserId = merchantUserId;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(String bindStatus) {
        this.bindStatus = bindStatus;
    }
}
