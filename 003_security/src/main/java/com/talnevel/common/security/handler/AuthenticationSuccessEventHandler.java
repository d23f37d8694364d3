/*
 * Spring listener for successful-authentication events: the default onApplicationEvent takes the
 * Authentication from the event source and passes it to handle, which each implementing bean
 * supplies.
 */
package com.talnevel.common.security.handler;

import org.springframework.context.ApplicationListener;
import org.springframework.security.authentication.event.AuthenticationSuccessEvent;
import org.springframework.security.core.Authentication;

/**
 * 认证成功事件
 *
 */
public interface AuthenticationSuccessEventHandler extends ApplicationListener<AuthenticationSuccessEvent> {

	@Override
	default void onApplicationEvent(AuthenticationSuccessEvent event) {
		Authentication authentication = (Authentication) event.getSource();
		handle(authentication);
	}

	/**
	 * 处理认证成功事件
	 *
	 * @param authentication 认证信息
	 */
	void handle(Authentication authentication);

}
