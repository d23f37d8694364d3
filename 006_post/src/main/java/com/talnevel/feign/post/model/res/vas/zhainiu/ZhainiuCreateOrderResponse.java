/*
 * Holds an order creation reply: the merchant serial number, the system serial number and the
 * order amount. The amount is a BigDecimal, unlike the String amounts of the payment models, so
 * compare values with compareTo. For example, 10.0 and 10.00 compare as 0, yet equals returns
 * false because the scales differ.
 */
package com.talnevel.feign.post.model.res.vas.zhainiu;

import java.math.BigDecimal;

/**
 * 创建订单返回
 */
public class ZhainiuCreateOrderResponse {

    /**
     * 商户流水号
     */
    private String out_trade_no;

    /**
     * 系统流水号
     */
    private String trade_no;

    /**
     * 订单金额
     */
    private BigDecimal amount;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
}
