/*
 * Lists the system codes, each paired with the lowercase string that getValue returns; for example
 * WFB gives "wfb".
 */
package com.selbevo.infra.enums;

/**
 * 系统代码
 */
public enum SystemCode {
    WFB("wfb"), BLF("blf"), WFM("wfm"),XSIM("xsim"), WFBP("wfbp");

    private final String value;

    SystemCode(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
