/*
 * Lists the channels in which a risk check fires (onboarding, withdrawal, paying, receiving and
 * unknown) and resolves a code to its description.
 */
package com.selbevo.xsop.enums.risk;

import me.ralnonor.gluon.util.Strings;

/**
 * 风险触发渠道
 *
 */
public enum TriggerType {

    APPLY("0", "进件"),
    WITHDRAW("1", "提现"),
    PAYER("2", "付款"),
    PAYEE("3", "收款"),
    /**
     * Codes skip from "3" to "9", so looking up any of "4" to "8" finds no constant and getDesc
     * returns null.
     */
    UNKNOWN("9", "其他未知");

    private String code;

    private String desc;

    public static String getDesc(String code) {
        if (Strings.isBlank(code)) return null;
        for (TriggerType item : TriggerType.values()) {
            if (code.equals(item.getCode())) {
                return item.getDesc();
            }
        }
        return null;
    }

    TriggerType(String code, String desc) {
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
