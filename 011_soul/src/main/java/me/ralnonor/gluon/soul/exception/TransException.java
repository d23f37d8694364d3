/*
 * Unchecked exception whose detail string also serves as its message, built with or without an
 * underlying cause.
 */
package me.ralnonor.gluon.soul.exception;

/**
 * 业务处理异常
 */
public class TransException extends BaseException {

    private static final long serialVersionUID = 5000000085475962652L;

    public TransException(String detail) {
        super(detail);
    }

    public TransException(String detail, Throwable cause) {
        super(detail, cause);
    }

}
