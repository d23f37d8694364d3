/*
 * Maps account restriction kinds to string codes "1" to "14" with descriptions, and resolves a
 * code back to its description by scanning the constants. Code and description can also be changed
 * at run time through the setters, and the lookup reads whatever values the constants then hold.
 */
package com.selbevo.xsop.enums.common;

import me.ralnonor.gluon.util.Strings;

/**
 * 账户权限类型
 */
public enum AuthorityType {

    LOGIN("1", "禁止登陆"),
    WITHDRAW("2", "禁止提现"),
    PAYMENT("3", "禁止付款"),
    PAYEE("4", "禁止收款"),
    UNLIMITED("5", "不做限制"),
    BALANCE("6", "禁止余额付款"),
    BANK_CARD("7", "禁止银行卡付款"),
    ALIPAY("8", "禁止支付宝收款"),
    WXPAY("9", "禁止微信收款"),
    CLOUDPAY("10", "禁止云闪付收款"),
    XSPAY("11", "禁止新闪收款"),
    APPLY("12", "禁止入网"),
    REFUND("13", "禁止退款"),
    REGISTER("14", "禁止注册");

    private String code;

    private String desc;

    /**
     * Returns null for a code that Strings.isBlank rejects or that no constant holds. Matching is
     * exact, so "5" gives UNLIMITED's description but "05" gives null.
     */
    public static String getDesc(String code) {
        if (Strings.isBlank(code)) return null;
        for (AuthorityType item : AuthorityType.values()) {
            if (code.equals(item.getCode())) {
                return item.getDesc();
            }
        }
        return null;
    }

    AuthorityType(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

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
