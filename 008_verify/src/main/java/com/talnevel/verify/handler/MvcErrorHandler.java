/*
 * Turns each exception escaping a controller into a JSON body of code and message, written
 * straight to the response with HTTP 200. BaseException keeps its own code, and when it carries no
 * message the text is resolved through LocaleMessageSource from its code and arguments;
 * IllegalArgumentException reports its own message under the failed code; anything else gets the
 * generic failed code and message. The empty ModelAndView returned tells Spring the exception is
 * handled, so no view is rendered.
 */
package com.talnevel.verify.handler;

import com.alibaba.fastjson.JSON;
import com.talnevel.common.core.exception.BaseException;
import com.talnevel.common.core.util.JsonResult;
import com.talnevel.common.core.util.JsonResultCode;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.SimpleMappingExceptionResolver;

/**
 * 捕获controller 响应错误
 *
 */
@Component
public class MvcErrorHandler extends SimpleMappingExceptionResolver {
    final Logger log = LoggerFactory.getLogger(this.getClass());
    public static final String ERR_RESPONSE_DATA = "responseErrorData";
    @Autowired
    LocaleMessageSource localeMessageSource;

    @Override
    public ModelAndView resolveException(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        ModelAndView view = new ModelAndView();
        // Status is 200 even for errors, so clients must read the code in the body to detect a
        // failure.
        response.setStatus(HttpStatus.OK.value());
        response.setContentType("application/json");
        response.setCharacterEncoding("UTF-8");
        response.setHeader("Cache-Control", "no-cache, must-revalidate");
        JsonResult<String> jsonResult = null;

        if (ex instanceof BaseException) {
            BaseException baseException = (BaseException)ex;
            String code = baseException.getErrorCode();
            String msg = baseException.getErrorMsg();
            // Only a null message triggers the lookup; an empty string is sent as it is.
            if(null == msg) {
                msg = localeMessageSource.message(code, msg, baseException.getArgs());
            }
            jsonResult = new JsonResult<>(code, msg, null);
        } else if (ex instanceof IllegalArgumentException) {
            log.error("controller error.url=" + request.getRequestURL(), ex);
            jsonResult = new JsonResult<>(JsonResultCode.FAILED.getCode(), ex.getMessage(), null);
        } else {
            log.error("controller error.url=" + request.getRequestURL(), ex);
            jsonResult = new JsonResult<>(JsonResultCode.FAILED.getCode(), JsonResultCode.FAILED.getMsg(), null);
        }

        try {
            response.getWriter().print(JSON.toJSONString(jsonResult));
        } catch (IOException e) {
            logger.error("响应IO异常:{}", e);
        }
        return view;
    }
}
