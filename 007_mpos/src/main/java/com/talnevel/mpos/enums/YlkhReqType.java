/*
 * Enumerates request types for a payment-code flow, each with a ten-digit request type code and a
 * Chinese label; getCode gives the value to send.
 */
package com.talnevel.mpos.enums;

public enum YlkhReqType {

    /**
     * 申请付款码
     */
    APPLY_PAYCODE("0210000903","申请付款码"),

    /**
     * 附加处理
     */
    ADD_DISPOSE("0240000903","附加处理"),

    /**
     * 收款码信息查询
     */
    QRCODE_QUERY("0120000903","收款码信息查询"),

    /**
     * 支付
     */
    PAY("0130000903","支付"),

    /**
     * 支付查询
     */
    PAY_QUERY("0140000903","支付查询");



    YlkhReqType(String code,String desc){
        this.code=code;
        this.desc = desc;
    }
    private String code;

    private String desc;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
