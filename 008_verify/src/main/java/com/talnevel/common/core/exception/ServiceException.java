/*
 * Subtype for business processing failures; it passes only a code and a message, so args is empty.
 */
package com.talnevel.common.core.exception;

/**
 * 业务处理异常
 */
public class ServiceException extends BaseException {
    private static final long serialVersionUID = 1L;

    public ServiceException(String code, String msg) {
        super(code, msg);
    }
}
