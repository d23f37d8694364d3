/*
 * Holds exchange names, each with a description, which other code reads through getCode().
 */
package com.selbevo.xsop.enums.mq;

/**
 * MQ交换机枚举类
 */
public enum MqExchange {

    TRADE_EXCHANGE("OPEN_TRADE_EXCHANGE", "交易相关交换机"),
    MERCHANT_EXCHANGE("OPEN_MERCHANT_EXCHANGE", "商户相关交换机"),
    /**
     * This name is lower case, unlike the other two, so it must be used exactly as written.
     */
    TRADESYNC_EXCHANGE("xs_tradesync_inform_exchange", "交易同步交换机");

    private String code;

    private String desc;

    MqExchange(String code, String desc) {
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
