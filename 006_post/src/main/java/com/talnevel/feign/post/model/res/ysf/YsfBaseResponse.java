/*
 * Generic response envelope that carries a result code, a message and a payload of any type T.
 * Callers fill it either through the setters or in one step through the static set factory.
 */
package com.talnevel.feign.post.model.res.ysf;

/**
 * 云闪付返回，resp 为 00 表示成功。
 */
public class YsfBaseResponse<T> {

    /**
     * 返回码
     */
    private String resp;

    /**
     * 返回信息
     */
    private String msg;

    /**
     * 返回数据
     */
    private T params;

    public String getResp() {
        return resp;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getParams() {
        return params;
    }

    public void setParams(T params) {
        this.params = params;
    }

    /**
     * Builds a filled envelope in one expression, and T is inferred from params. For example,
     * set("00", "ok", list) gives a YsfBaseResponse typed to that list.
     */
    public static <T> YsfBaseResponse<T> set(String resp, String msg, T params) {
        YsfBaseResponse<T> response = new YsfBaseResponse<>();
        response.setResp(resp);
        response.setMsg(msg);
        response.setParams(params);
        return response;
    }
}
