/*
 * The two result codes, held as strings: SUCCESS is "200" and FAILED is "99". JsonResult's ok and
 * failed factories take their codes from here, and ok also takes its text.
 */
package com.talnevel.common.core.util;

/**
 * 接口返回码
 */
public enum JsonResultCode {
    SUCCESS("200", "成功"),
    FAILED("99", "失败");

    private final String code;
    private final String msg;

    JsonResultCode(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
