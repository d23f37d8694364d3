/*
 * Holds a withdrawal for a sub-merchant on top of TradeCommonRequest's request id: sub-merchant
 * id, amount, notify URL and remark, each a nullable string with a plain getter and setter.
 */
package com.talnevel.feign.post.model.req;

/**
 * 提现请求（/wallet/withdraw）
 */
public class WithdrawRequest extends TradeCommonRequest {

    /**
     * 子商户编号
     */
    private String subMerchantId;

    /**
     * 金额
     */
    private String amount;

    /**
     * 通知地址
     */
    private String notifyUrl;

    /**
     * 备注
     */
    private String remark;

    public String getSubMerchantId() {
        return subMerchantId;
    }

    public void setSubMerchantId(String subMerchantId) {
        this.subMerchantId = subMerchantId;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * The amount is kept as text, so this class does no parsing, rounding or range check and holds
     * exactly what the caller writes.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
