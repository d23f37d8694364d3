package com.talnevel.feign.post.model.req.upay.onlinepay.order;

import com.talnevel.feign.post.model.req.TradeCommonRequest;

/**
 * 按请求流水号查询，字段与 TradeCommonRequest 相同。
 */
public class QueryRequest extends TradeCommonRequest {
}
