/*
 * Carries the reply to a bind-card query. On top of what BindCardCommonResponse holds, it adds the
 * merchant user id, the masked card number, the cardholder name and the bind status. All four are
 * plain Strings that the accessors set and read with no checks. It declares its own copies of
 * these fields rather than sharing them with BindcardNotify, so a change here leaves that class
 * untouched.
 */
package com.talnevel.feign.post.model.res.upay.onlinepay.bindcard;

/**
 * 绑卡查询应答
 */
public class BindCardQueryResponse extends BindCardCommonResponse {

    /**
     * 商户用户编号
     */
    private String merchantUserId;

    /**
     * 银行卡号（掩码）
     */
    private String bankCardNumber;

    /**
     * 持卡人
     */
    private String name;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(String bindStatus) {
        this.bindStatus = bindStatus;
    }
}
