package com.talnevel.feign.post.model.res;

/**
 * 提现结果通知
 */
public class WithdrawModel extends WithdrawQueryResponse {
}
