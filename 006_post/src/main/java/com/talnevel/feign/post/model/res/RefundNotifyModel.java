package com.talnevel.feign.post.model.res;

import com.talnevel.feign.post.model.res.upay.onlinepay.order.RefundNotify;

/**
 * 代付退汇通知
 */
public class RefundNotifyModel extends RefundNotify {
}
