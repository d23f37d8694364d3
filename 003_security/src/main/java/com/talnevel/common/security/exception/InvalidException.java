/*
 * OAuth2 failure that is reported with the error code "invalid_exception" and HTTP status 426
 * instead of the parent's defaults.
 */
package com.talnevel.common.security.exception;

import org.springframework.security.oauth2.common.exceptions.OAuth2Exception;

/**
 * 无效异常，以 426 状态码返回
 *
 */
public class InvalidException extends OAuth2Exception {
	private static final long serialVersionUID = -3463705116883362109L;

	public InvalidException(String msg, Throwable t) {
		super(msg);
	}

	@Override
	public String getOAuth2ErrorCode() {
		return "invalid_exception";
	}

	@Override
	public int getHttpErrorCode() {
		return 426;
	}
}
