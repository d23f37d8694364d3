/*
 * Generic envelope of code, message and data. The ok factory takes both code and text from
 * JsonResultCode.SUCCESS ("200"); failed uses FAILED's "99" with the caller's message and null
 * data; set takes all three values as given.
 */
package com.talnevel.common.core.util;

import java.io.Serializable;

import com.alibaba.fastjson.JSON;

/**
 * 接口统一返回结果
 */
public class JsonResult<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String message;
    private T data;

    public JsonResult() {
    }

    public JsonResult(String code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static <T> JsonResult<T> ok(T data) {
        return new JsonResult<>(JsonResultCode.SUCCESS.getCode(), JsonResultCode.SUCCESS.getMsg(), data);
    }

    public static <T> JsonResult<T> failed(String message) {
        return new JsonResult<>(JsonResultCode.FAILED.getCode(), message, null);
    }

    public static <T> JsonResult<T> set(String code, String message, T data) {
        return new JsonResult<>(code, message, data);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Renders through fastjson, so the string is the JSON of code, message and data as read
        // through the getters.
        return JSON.toJSONString(this);
    }
}
