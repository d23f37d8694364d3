/*
 * Adds one field, trade_no, to the app_id, timestamp and sign fields inherited from
 * ZhainiuCommonRequest.
 */
package com.talnevel.feign.post.model.req.vas.zhainiu;

/**
 * 按系统流水号操作订单（取消、确认、详情）
 */
public class ZhainiuBaseOrderRequest extends ZhainiuCommonRequest {

    /**
     * 系统流水号
     */
    private String trade_no;

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }
}
