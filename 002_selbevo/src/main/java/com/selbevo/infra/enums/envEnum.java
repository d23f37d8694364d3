/*
 * Lists the build environments dev, sit, pre and prd, each mapped by getValue to its lowercase
 * string.
 */
package com.selbevo.infra.enums;

/**
 * 构建环境
 */
public enum envEnum {
    DEV("dev"), SIT("sit"), PRE("pre"), PRD("prd");

    private final String value;

    envEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
