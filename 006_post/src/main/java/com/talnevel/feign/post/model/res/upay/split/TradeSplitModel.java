package com.talnevel.feign.post.model.res.upay.split;

/**
 * 分账结果通知，字段与分账查询相同。
 */
public class TradeSplitModel extends TradeSplitQueryResponse {
}
