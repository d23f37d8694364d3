package com.talnevel.mpos.config;

import org.springframework.web.servlet.HandlerInterceptor;

/**
 * webService 请求拦截器: 放行请求
 */
public class RequestHandlerInterceptor implements HandlerInterceptor {
}
