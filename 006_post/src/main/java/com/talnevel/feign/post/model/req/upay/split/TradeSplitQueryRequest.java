/*
 * Query request that adds one sub-split request ID to the TradeCommonRequest fields; it is stored
 * as given.
 */
package com.talnevel.feign.post.model.req.upay.split;

import com.talnevel.feign.post.model.req.TradeCommonRequest;

public class TradeSplitQueryRequest extends TradeCommonRequest {

    private String subSplitRequestId;

    public String getSubSplitRequestId() {
        return subSplitRequestId;
    }

    public void setSubSplitRequestId(String subSplitRequestId) {
        this.subSplitRequestId = subSplitRequestId;
    }
}
