/*
 * Unchecked base for business errors that carries an error code, the message (also passed to
 * RuntimeException) and optional arguments; when no arguments are passed, args is an empty array
 * rather than null.
 */
package com.talnevel.common.core.exception;

/**
 * 业务异常基类
 */
public class BaseException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private final String errorCode;
    private final String errorMsg;
    private final Object[] args;

    public BaseException(String errorCode, String errorMsg, Object... args) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.args = args;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Object[] getArgs() {
        return args;
    }
}
