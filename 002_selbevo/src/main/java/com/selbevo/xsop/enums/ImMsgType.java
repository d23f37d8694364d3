/*
 * Message types, each code identical to its constant name, so a code can also be resolved with
 * valueOf, which throws IllegalArgumentException for an unknown string.
 */
package com.selbevo.xsop.enums;

/**
 * 消息类型
 *
 */
public enum ImMsgType {
    MSU_OK("MSU_OK", "扫码成功"),
    INPUT_PAY_PWD("INPUT_PAY_PWD", "输入支付密码"),
    INPUT_PAY_MSGCODE("INPUT_PAY_MSGCODE", "输入短信验证码"),
    INPUT_PROTOCOL_MSGCODE("INPUT_PROTOCOL_MSGCODE", "输入协议支付验证码"),
    INPUT_WTZ_MSGCODE("INPUT_WTZ_MSGCODE", "输入无跳转验证码"),
    TRADE_RESULT("TRADE_RESULT", "交易结果");

    private String code;

    private String desc;


    public String getCode() {
        return this.code;
    }

    public String getDesc() {
        return this.desc;
    }

    private ImMsgType(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

}
