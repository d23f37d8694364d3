/*
 * Holds an order reply's recharge status and the provider's order number as Strings. Unlike
 * AiBaoChargeResponse, it has no merchant serial number field.
 */
package com.talnevel.feign.post.model.res.vas.ofpay;

/**
 * 欧飞下单返回数据
 */
public class OfpayChargeResponse {

    /**
     * 充值状态
     */
    private String orderStatus;

    /**
     * 欧飞订单号
     */
    private String thirdOrderNo;

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getThirdOrderNo() {
        return thirdOrderNo;
    }

    public void setThirdOrderNo(String thirdOrderNo) {
        this.thirdOrderNo = thirdOrderNo;
    }
}
