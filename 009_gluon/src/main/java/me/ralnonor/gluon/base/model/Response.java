/*
 * Plain mutable envelope passed between services; the two-argument constructor leaves data and
 * page null. Its page field is the core.paging PageVo, not the base.vo PageVo used by
 * ResponsePolyModel, so the two paging types are separate classes.
 */
package me.ralnonor.gluon.base.model;

import java.io.Serializable;

import me.ralnonor.gluon.core.paging.PageVo;

/**
 * 服务间调用的通用响应：响应码、消息、数据，以及数据为分页列表时的分页信息。
 */
public class Response<T> implements Serializable {

    private static final long serialVersionUID = 1817369436581205542L;

    private String code;
    private String message;
    private T data;
    private PageVo page;

    public Response() {
    }

    public Response(String code, String message) {
        this.code = code;
        this.message = message;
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

    public PageVo getPage() {
        return page;
    }

    public void setPage(PageVo page) {
        this.page = page;
    }
}
