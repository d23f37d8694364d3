/*
 * Lists the callback message types for merchant onboarding, settlement, product rate and basic
 * information changes; each code is the same text as its constant name.
 */
package com.selbevo.xsop.enums.mq;

/**
 * MQ类型枚举类
 */
public enum MqType {

    MER_NOTIFY("MER_NOTIFY", "商户进件回调"),
    SETTLE_NOTIFY("SETTLE_NOTIFY","结算信息更改回调"),
    RATE_NOTIFY("RATE_NOTIFY","产品费率更改回调"),
    BASE_NOTIFY("BASE_NOTIFY","基础信息更改回调");

    private String code;

    private String desc;

    MqType(String code, String desc) {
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
