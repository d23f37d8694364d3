/*
 * Holds the details of an order callback: the status string, three second-precision timestamps,
 * the delivered quantity and the refunded total. The numeric fields are boxed, so any of them can
 * be null when a value is absent. toString prints every field by reflection.
 */
package com.talnevel.feign.post.model.req.vas.zhainiu;

import java.math.BigDecimal;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 订单回调通知
 */
public class ZhainiuOrderCallbackDetail {

    /**
     * 订单的最新状态(参考Order状态)
     */
    private String order_status;

    /**
     * 订单的虚拟货存发货时间，精确到秒的时间戳
     */
    private Integer shipping_time;

    /**
     * 订单完成时间，精确到秒的时间戳
     */
    private Integer finish_time;

    /**
     * 订单虚拟货存退币的时间，精确到秒的时间戳
     */
    private Integer refund_time;

    /**
     * 实发虚拟货存数
     */
    private Integer real_quantity;

    /**
     * 虚拟货存退币总额
     */
    private BigDecimal refund_money;

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    /**
     * The timestamps are Integer seconds, so convert them to milliseconds in long arithmetic:
     * 1600000000 * 1000L gives 1600000000000, whereas int multiplication would overflow.
     */
    public Integer getShipping_time() {
        return shipping_time;
    }

    public void setShipping_time(Integer shipping_time) {
        this.shipping_time = shipping_time;
    }

    public Integer getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(Integer finish_time) {
        this.finish_time = finish_time;
    }

    public Integer getRefund_time() {
        return refund_time;
    }

    public void setRefund_time(Integer refund_time) {
        this.refund_time = refund_time;
    }

    public Integer getReal_quantity() {
        return real_quantity;
    }

    public void setReal_quantity(Integer real_quantity) {
        this.real_quantity = real_quantity;
    }

    /**
     * BigDecimal keeps the refunded total exact. Compare with compareTo, since equals also checks
     * scale, so 1.0 and 1.00 differ under equals.
     */
    public BigDecimal getRefund_money() {
        return refund_money;
    }

    public void setRefund_money(BigDecimal refund_money) {
        this.refund_money = refund_money;
    }


    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
