/*
 * Holds three Strings for an order reply: the provider order number, the merchant serial number
 * and the order status, all set and read without checks. Because both numbers are present, a reply
 * can be matched against either side's identifier.
 */
package com.talnevel.feign.post.model.res.vas.aibao;

/**
 * 爱宝下单返回数据
 */
public class AiBaoChargeResponse {

    /**
     * 爱宝订单号
     */
    private String orderNo;

    /**
     * 商户流水号
     */
    private String serialNo;

    /**
     * 订单状态
     */
    private String status;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
