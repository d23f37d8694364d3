/*
 * Unchecked wrapper that carries a checked exception as its cause, so builder methods can fail
 * without declaring throws.
 */
package com.galriria.sdk.exception;

/**
 * 未知异常: 包装加解密、签名、通讯中的受检异常
 */
@SuppressWarnings("serial")
public class UnknownException extends RuntimeException {

    public UnknownException(Throwable cause) {
        super(cause);
    }
}
