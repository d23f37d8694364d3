package com.talnevel.common.security.provider.error;

import org.springframework.security.oauth2.provider.error.OAuth2AccessDeniedHandler;
import org.springframework.stereotype.Component;

/**
 * 已认证但无权限的请求: 返回 403 及 OAuth2 错误描述
 */
@Component
public class UaaAccessDeniedHandler extends OAuth2AccessDeniedHandler {
}
