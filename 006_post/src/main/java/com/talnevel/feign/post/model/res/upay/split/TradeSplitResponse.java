package com.talnevel.feign.post.model.res.upay.split;

/**
 * 交易分账应答，字段与分账查询相同。
 */
public class TradeSplitResponse extends TradeSplitQueryResponse {
}
