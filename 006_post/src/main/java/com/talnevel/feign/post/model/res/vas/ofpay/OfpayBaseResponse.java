/*
 * Generic envelope of a String code, a message and a typed data payload such as
 * OfpayChargeResponse. It mirrors AiBaoBaseResponse field for field, but it is a separate type, so
 * the two are not interchangeable.
 */
package com.talnevel.feign.post.model.res.vas.ofpay;

/**
 * 欧飞接口处理结果
 */
public class OfpayBaseResponse<T> {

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
     * Builds a new instance and fills it through the setters, storing nulls as given.
     */
    public static <T> OfpayBaseResponse<T> set(String code, String msg, T data) {
        OfpayBaseResponse<T> response = new OfpayBaseResponse<>();
        response.setCode(code);
        response.setMsg(msg);
        response.setData(data);
        return response;
    }
}
