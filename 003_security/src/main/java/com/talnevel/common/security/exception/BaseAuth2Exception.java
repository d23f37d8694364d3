/*
 * Base OAuth2 authentication failure that carries only a message and keeps the parent's error code
 * and HTTP status.
 */
package com.talnevel.common.security.exception;

import org.springframework.security.oauth2.common.exceptions.OAuth2Exception;

/**
 * 认证失败基础类
 *
 */
public class BaseAuth2Exception extends OAuth2Exception {
	private static final long serialVersionUID = 1291029864053021830L;

	public BaseAuth2Exception(String msg) {
		super(msg);
	}
}
