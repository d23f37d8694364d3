/*
 * Result of a number check. It holds code, message and charge status at the top level, and a
 * nested ValidateResult under data that carries a trade number and a verify flag.
 */
package com.talnevel.feign.post.model.res.cl;

/**
 * 本机号码校验返回
 */
public class MobileValidateResponse {

    /**
     * 返回码
     */
    private String code;

    /**
     * 返回信息
     */
    private String message;

    /**
     * 是否收费
     */
    private String chargeStatus;

    /**
     * 校验结果
     */
    private ValidateResult data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(String chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    /**
     * data is null unless it was set, so check it before reading its fields.
     */
    public ValidateResult getData() {
        return data;
    }

    public void setData(ValidateResult data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created and bound without a MobileValidateResponse
     * instance.
     */
    public static class ValidateResult {
        /**
         * 交易流水号
         */
        private String tradeNo;
        /**
         * 是否本机号码
         */
        private String isVerify;

        public String getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        /**
         * isVerify is a String, not a boolean, so its value must be compared as text.
         */
        public String getIsVerify() {
            return isVerify;
        }

        public void setIsVerify(String isVerify) {
            this.isVerify = isVerify;
        }
    }
}
