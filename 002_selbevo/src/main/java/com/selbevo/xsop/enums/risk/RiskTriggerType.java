/*
 * Lists what risk checks match on, with codes "0" to "4" running from merchant to business licence
 * number, and looks up a description by code.
 */
package com.selbevo.xsop.enums.risk;

import me.ralnonor.gluon.util.Strings;

/**
 * 风险匹配
 */
public enum RiskTriggerType {

    SHOP_LIST("0", "商户"),
    NAME_MOBILE("1", "姓名+手机号"),
    ID_CARD("2", "身份证号"),
    BANK_CARD_NO("3", "银行卡号"),
    BUS_LIC_NO("4", "营业执照号");

    private String code;

    private String desc;

    /**
     * Scans all constants for an exact, case-sensitive code match; a blank code or an unknown one
     * such as "5" gives null.
     */
    public static String getDesc(String code) {
        if (Strings.isBlank(code)) return null;
        for (RiskTriggerType item : RiskTriggerType.values()) {
            if (code.equals(item.getCode())) {
                return item.getDesc();
            }
        }
        return null;
    }

    RiskTriggerType(String code, String desc) {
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
