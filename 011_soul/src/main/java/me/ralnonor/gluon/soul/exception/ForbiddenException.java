/*
 * Adds no state to BaseException: both constructors pass the detail text, and optionally a cause,
 * straight up.
 */
package me.ralnonor.gluon.soul.exception;

/**
 * 禁止访问异常（已认证但无权访问），对应 forbidden 错误码
 */
public class ForbiddenException extends BaseException {

    private static final long serialVersionUID = 5000000096173804417L;

    public ForbiddenException(String detail) {
        super(detail);
    }

    public ForbiddenException(String detail, Throwable cause) {
        super(detail, cause);
    }

}
