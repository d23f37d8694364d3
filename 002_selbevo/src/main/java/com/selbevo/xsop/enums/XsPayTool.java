/*
 * Lists payment tools and access modes with a description for each. Every code equals its
 * constant's name, so name() and getCode() return the same string, and the enum offers only
 * getters.
 */
package com.selbevo.xsop.enums;

public enum  XsPayTool {
    XSPAY("XSPAY", "新闪支付"),
    ALIPAY("ALIPAY", "支付宝"),
    WECHAT("WECHAT", "微信"),
    CHINAPAY("CHINAPAY", "云闪付"),
    APP("APP", "移动APP"),
    H5("H5", "移动H5"),
    WAP("WAP", "移动WAP"),
    QUICK("QUICK", "快捷"),
    USM("USM", "扫码付（用户扫商户订单二维码）"),
    MSU("MSU", "付款码（商户扫用户二维码）"),
    XCX("XCX", "小程序"),
    ;
    private String code;
    private String desc;

    XsPayTool(String code, String desc) {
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
