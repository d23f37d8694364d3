package com.talnevel.feign.post.model.res;

/**
 * 代付退汇通知
 */
public class RefundNotifyModel extends CommonResponse {

    /**
     * 平台订单号
     */
    private String orderId;

    /**
     * 金额
     */
    private String amount;

    /**
     * 完成时间
     */
    private String completeDateTime;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCompleteDateTime() {
        return completeDateTime;
    }

    public void setCompleteDateTime(String completeDateTime) {
        this.completeDateTime = completeDateTime;
    }
}
