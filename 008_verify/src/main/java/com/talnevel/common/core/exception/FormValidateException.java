/*
 * Subtype for form validation failures; it passes only a code and a message, so args is empty.
 */
package com.talnevel.common.core.exception;

/**
 * 表单验证异常
 */
public class FormValidateException extends BaseException {
    private static final long serialVersionUID = 1L;

    public FormValidateException(String code, String msg) {
        super(code, msg);
    }
}
