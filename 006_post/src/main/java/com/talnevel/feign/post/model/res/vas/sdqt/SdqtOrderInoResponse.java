/*
 * Describes one top-up order as received: order id, serial number, phone number, face value,
 * status code, and creation and update times, all kept as strings. toString uses reflection to
 * print every field, so the object can be logged directly.
 */
package com.talnevel.feign.post.model.res.vas.sdqt;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 充值订单信息
 * 
 *
 */
public class SdqtOrderInoResponse {

    /**
     * 订单ID
     */
    private String orderId;

    /**
     * 流水号
     */
    private String customerOrderNo;

    /**
     * 手机号码
     */
    private String chargePhone;

    /**
     * 充值面额
     */
    private String chargeValue;

    /**
     * 充值状态 0：提交上游成功 1：提交上游失败 2：充值成功 3：充值失败
     */
    private String status;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 更新时间
     */
    private String updateTime;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCustomerOrderNo() {
        return customerOrderNo;
    }

    public void setCustomerOrderNo(String customerOrderNo) {
        this.customerOrderNo = customerOrderNo;
    }

    public String getChargePhone() {
        return chargePhone;
    }

    public void setChargePhone(String chargePhone) {
        this.chargePhone = chargePhone;
    }

    public String getChargeValue() {
        return chargeValue;
    }

    public void setChargeValue(String chargeValue) {
        this.chargeValue = chargeValue;
    }

    /**
     * The status arrives as a string code, so compare it with "2" or "3" as strings; only 2 and 3
     * describe the top-up outcome, while 0 and 1 describe the upstream submission.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * reflectionToString lists every field by name, the phone number included, so logging this
     * object records that number.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
