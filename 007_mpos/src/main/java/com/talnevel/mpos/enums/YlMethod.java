/*
 * Names the gateway method strings, such as alipay.trade.pay, that identify each trade call, each
 * with a Chinese description.
 */
package com.talnevel.mpos.enums;

/**
 * <p>
 * 交易接口方法枚举
 * </p>
 */

public enum YlMethod {

    ALIPAY_TRACRE("alipay.trade.create", "统一收单交易创建接口(静态码)"),
    ALIPAY_TRAPAY("alipay.trade.pay", "统一收单交易支付接口(被扫)"),
    ALIPAY_PRECRE("alipay.trade.precreate", "统一收单线下交易预创建(主扫)"),
    ALIPAY_QUERY("alipay.trade.query", "支付宝订单查询"),
    ALIPAY_REFUND("alipay.trade.refund", "支付宝订单退款"),
    REFUND_QUERY("alipay.trade.fastpay.refund.query", "支付宝退款查询");

    YlMethod(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    private String code;

    private String desc;

    public String getCode() {
        return code;
    }

    /**
     * Enum constants are single shared instances, so setCode or setDesc changes the value that
     * every later reader of that constant sees across the whole JVM.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
