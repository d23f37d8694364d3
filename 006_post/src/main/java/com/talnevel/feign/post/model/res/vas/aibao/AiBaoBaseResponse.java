/*
 * Generic envelope that pairs a String code and message with a typed data payload, for example
 * AiBaoChargeResponse for an order reply.
 */
package com.talnevel.feign.post.model.res.vas.aibao;

/**
 * 爱宝接口返回，code 为 0 表示成功（转发给调用方前改成 200）。
 */
public class AiBaoBaseResponse<T> {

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
     * Creates a new instance and assigns all three values through the setters with no checks, so
     * nulls are stored as given. T is inferred from data, or from the target type when data is
     * null.
     */
    public static <T> AiBaoBaseResponse<T> set(String code, String msg, T data) {
        AiBaoBaseResponse<T> response = new AiBaoBaseResponse<>();
        response.setCode(code);
        response.setMsg(msg);
        response.setData(data);
        return response;
    }
}
