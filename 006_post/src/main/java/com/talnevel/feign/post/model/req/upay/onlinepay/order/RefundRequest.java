/*
 * Describes a refund against an earlier order: the order id, amount, notify URL, remark and client
 * IP as strings, plus a nullable list of RefundCollectDetail entries. The request id is inherited
 * from TradeCommonRequest.
 */
package com.talnevel.feign.post.model.req.upay.onlinepay.order;

import com.talnevel.feign.post.model.req.TradeCommonRequest;
import com.talnevel.feign.post.model.req.upay.onlinepay.entity.RefundCollectDetail;
import java.util.List;

/**
 * 退款（/onlinePay/refund）
 */
public class RefundRequest extends TradeCommonRequest {

    /**
     * 原订单号
     */
    private String orderId;

    /**
     * 退款金额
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

    /**
     * 客户端 IP
     */
    private String clientIp;

    /**
     * 分账退款明细
     */
    private List<RefundCollectDetail> refundCollectDetails;

    public String getOrderId() {
        return orderId;
    }

    /**
     * Not checked against requestId; the two ids are separate fields.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Kept as text. This class does not parse it or compare it with the original order.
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

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public List<RefundCollectDetail> getRefundCollectDetails() {
        return refundCollectDetails;
    }

    /**
     * Stores the caller's list itself; null, empty and duplicate entries all pass unchecked.
     */
    public void setRefundCollectDetails(List<RefundCollectDetail> refundCollectDetails) {
        this.refundCollectDetails = refundCollectDetails;
    }
}
