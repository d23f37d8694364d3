/*
 * Generic envelope of a String code, a message and typed data, with the same shape as
 * AiBaoBaseResponse and OfpayBaseResponse. Its data can be ZhainiuCreateOrderResponse or any other
 * type.
 */
package com.talnevel.feign.post.model.res.vas.zhainiu;

/**
 * 摘牛接口返回
 */
public class ZhainiuBaseResponse<T> {

    /**
     * 返回码
     */
    private String code;

    /**
     * 返回信息
     */
    private String msg;

    /**
     * 返回数据
     */
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Fills a new instance through the three setters without validation. A null data argument
     * yields an envelope with no payload.
     */
    public static <T> ZhainiuBaseResponse<T> set(String code, String msg, T data) {
        ZhainiuBaseResponse<T> response = new ZhainiuBaseResponse<>();
        response.setCode(code);
        response.setMsg(msg);
        response.setData(data);
        return response;
    }
}
