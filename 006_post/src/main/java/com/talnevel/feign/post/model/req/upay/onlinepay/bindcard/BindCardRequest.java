/*
 * Gathers a card binding: a request id, the merchant's user id, card number, holder name, id type
 * and number, phone, a CVV and expiry, and a callback URL. It extends CommonRequest directly and
 * declares requestId itself, so it is neither a MerchantCommonRequest nor a TradeCommonRequest,
 * and code typed on those will not accept it. Every field is a nullable string with a plain
 * accessor and no check.
 */
package com.talnevel.feign.post.model.req.upay.onlinepay.bindcard;

import com.talnevel.feign.post.model.req.CommonRequest;

/**
 * 绑卡申请（/cashier/bindcard/submit）
 */
public class BindCardRequest extends CommonRequest {

    /**
     * 请求流水号
     */
    private String requestId;

    /**
     * 商户用户编号
     */
    private String merchantUserId;

    /**
     * 银行卡号
     */
    private String bankCardNumber;

    /**
     * 持卡人
     */
    private String name;

    /**
     * 证件类型
     */
    private String idCardType;

    /**
     * 证件号
     */
    private String idCardNumber;

    /**
     * 预留手机号
     */
    private String mobilePhone;

    /**
     * 信用卡安全码
     */
    private String cvv;

    /**
     * 信用卡有效期
     */
    private String expiryDate;

    /**
     * 绑卡结果通知地址
     */
    private String bindCardCallbackUrl;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getMerchantUserId() {
        return merchantUserId;
    }

    public void setMerchantUserId(String merchantUserId) {
        this.merchantUserId = merchantUserId;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    /**
     * The card number is a string, so no digit check is made here and leading zeros are kept.
     */
    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCardType() {
        return idCardType;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getCvv() {
        return cvv;
    }

    /**
     * Left null when not set; nothing here requires it for any card type.
     */
    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    /**
     * Stored as given text; no date format is parsed or checked.
     */
    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getBindCardCallbackUrl() {
        return bindCardCallbackUrl;
    }

    public void setBindCardCallbackUrl(String bindCardCallbackUrl) {
        this.bindCardCallbackUrl = bindCardCallbackUrl;
    }
}
