/*
 * Holds queue names with descriptions; constant names and codes pair with those in MqExchange by
 * their trade, merchant and trade sync prefixes.
 */
package com.selbevo.xsop.enums.mq;

/**
 * MQ队列枚举类
 */
public enum MqQueue {

    TRADE_QUEUE("OPEN_TRADE_QUEUE", "交易相关队列"),
    MERCHANT_QUEUE("OPEN_MERCHANT_QUEUE", "商户相关队列"),
    TRADESYNC_QUEUE("xs_tradesync_inform_queue", "交易同步队列");

    private String code;

    private String desc;

    MqQueue(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
