/*
 * Adds nothing to BaseException beyond its type; each constructor hands the detail and any cause
 * to the parent.
 */
package me.ralnonor.gluon.soul.exception;

/**
 * 未认证异常，对应 unauthorized 错误码
 */
public class UnauthorizedException extends BaseException {

    private static final long serialVersionUID = 5000000073840912269L;

    public UnauthorizedException(String detail) {
        super(detail);
    }

    public UnauthorizedException(String detail, Throwable cause) {
        super(detail, cause);
    }

}
