/*
 * Describes one line of a refund: the account type, the refund sub-order number, the amount to
 * collect back and a free-text remark. It is a plain holder with no checks.
 */
package com.talnevel.feign.post.model.req.upay.onlinepay.entity;

public class RefundCollectDetail {

    /**
     * 账户类型：ACC001：钱包账户，不填默认为这个
     */
    private String collectAccType;

    /**
     * 退款子订单号
     */
    private String subSplitRequestId;

    /**
     * 退款金额：单位币种分，不允许小数点
     */
    private long collectAmount;

    /**
     * 商户自定义的字段，用于商户自己记录退款原因等特殊信息
     */
    private String remark;

    public String getCollectAccType() {
        return collectAccType;
    }

    public void setCollectAccType(String collectAccType) {
        this.collectAccType = collectAccType;
    }

    public String getSubSplitRequestId() {
        return subSplitRequestId;
    }

    public void setSubSplitRequestId(String subSplitRequestId) {
        this.subSplitRequestId = subSplitRequestId;
    }

    public long getCollectAmount() {
        return collectAmount;
    }

    /**
     * The amount is a primitive long in the smallest currency unit, so an unset detail carries 0
     * rather than null; for example, 12.34 in major units is stored as 1234.
     */
    public void setCollectAmount(long collectAmount) {
        this.collectAmount = collectAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
