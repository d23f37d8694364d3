/*
 * Holds one refund entry of an order: the refunded stock ids, refund amount, refund status, refund
 * time and reason. stock_ids is a single String, whereas ZhainiuStockInfo.stock_id is an Integer,
 * so matching a refund to a shipment needs a conversion by the caller.
 */
package com.talnevel.feign.post.model.res.vas.zhainiu;

import java.math.BigDecimal;

/**
 * 订单退货信息
 */
public class ZhainiuRefundRecord {

    /**
     * 退货的发货编号
     */
    private String stock_ids;

    /**
     * 退款金额
     */
    private BigDecimal refund_money;

    /**
     * 退款状态
     */
    private String refund_status;

    /**
     * 退款时间
     */
    private Integer refund_time;

    /**
     * 退款原因
     */
    private String reason;

    public String getStock_ids() {
        return stock_ids;
    }

    public void setStock_ids(String stock_ids) {
        this.stock_ids = stock_ids;
    }

    public BigDecimal getRefund_money() {
        return refund_money;
    }

    public void setRefund_money(BigDecimal refund_money) {
        this.refund_money = refund_money;
    }

    public String getRefund_status() {
        return refund_status;
    }

    public void setRefund_status(String refund_status) {
        this.refund_status = refund_status;
    }

    /**
     * refund_time is a boxed Integer, and no unit is handled here. It may be null, and unboxing it
     * then throws NullPointerException.
     */
    public Integer getRefund_time() {
        return refund_time;
    }

    public void setRefund_time(Integer refund_time) {
        this.refund_time = refund_time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
