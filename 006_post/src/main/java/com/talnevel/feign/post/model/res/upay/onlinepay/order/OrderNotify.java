package com.talnevel.feign.post.model.res.upay.onlinepay.order;

/**
 * 支付结果通知
 */
public class OrderNotify extends QueryResponse {
}
