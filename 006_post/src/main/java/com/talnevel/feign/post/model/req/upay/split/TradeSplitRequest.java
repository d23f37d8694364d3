/*
 * Describes a split of an existing order: the order id, a notify URL and a list of SplitDetail
 * entries, with the request id from TradeCommonRequest.
 */
package com.talnevel.feign.post.model.req.upay.split;

import com.talnevel.feign.post.model.SplitDetail;
import com.talnevel.feign.post.model.req.TradeCommonRequest;
import java.util.List;

/**
 * 交易分账（/split/order）
 */
public class TradeSplitRequest extends TradeCommonRequest {

    /**
     * 原订单号
     */
    private String orderId;

    /**
     * 通知地址
     */
    private String notifyUrl;

    /**
     * 分账明细
     */
    private List<SplitDetail> splitDetails;

    public String getOrderId() {
        return orderId;
    }

    /**
     * Not checked against requestId; the class treats the two ids as separate values.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public List<SplitDetail> getSplitDetails() {
        return splitDetails;
    }

    /**
     * Stores the list reference itself; null, empty and duplicate entries are not checked.
     */
    public void setSplitDetails(List<SplitDetail> splitDetails) {
        this.splitDetails = splitDetails;
    }
}
