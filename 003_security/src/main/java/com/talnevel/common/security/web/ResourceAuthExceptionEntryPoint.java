/*
 * Turns an authentication failure into a 401 response whose body is a JsonResult, holding the
 * failed code and the exception's message, written as JSON with fastjson.
 */
package com.talnevel.common.security.web;

import com.alibaba.fastjson.JSON;
import com.talnevel.common.core.util.JsonResult;
import com.talnevel.common.core.util.JsonResultCode;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.stereotype.Component;

/**
 * 资源服务器认证异常入口: 无 token 或 token 无效时返回 401 及 JSON
 */
@Component
public class ResourceAuthExceptionEntryPoint implements AuthenticationEntryPoint {

    @Override
    public void commence(HttpServletRequest request, HttpServletResponse response,
                         AuthenticationException authException) throws IOException {
        response.setStatus(HttpStatus.UNAUTHORIZED.value());
        // The encoding has to be set before getWriter is called, or the writer keeps the
        // container's default charset and non-ASCII text in the message may be garbled.
        response.setCharacterEncoding("UTF-8");
        response.setContentType(MediaType.APPLICATION_JSON_VALUE);
        // Data is left null, and the code is JsonResultCode.FAILED, which the resource server test
        // reads back as 99.
        JsonResult<String> result = new JsonResult<>(JsonResultCode.FAILED.getCode(), authException.getMessage(), null);
        response.getWriter().print(JSON.toJSONString(result));
    }
}
