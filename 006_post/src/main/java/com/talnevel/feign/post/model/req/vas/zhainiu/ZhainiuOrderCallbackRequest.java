/*
 * Callback payload that holds trade_no and type on top of the inherited app_id, timestamp and
 * sign. trade_no is declared again here; this class does not extend ZhainiuBaseOrderRequest.
 */
package com.talnevel.feign.post.model.req.vas.zhainiu;

/**
 * 订单回调，签名覆盖 app_id、timestamp、trade_no、type。
 */
public class ZhainiuOrderCallbackRequest extends ZhainiuCommonRequest {

    /**
     * 系统流水号
     */
    private String trade_no;

    /**
     * 回调类型
     */
    private String type;

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
