/*
 * Holds the header name and the request-parameter name under which subclasses look for
 * credentials. It also supplies the rule that lets a request without credentials through when its
 * handler method takes a @RequestBody parameter. AppKeyAuthInterceptor and TokenAuthInterceptor
 * call handleRequestBody when they find no credentials.
 */
package me.ralnonor.gluon.soul.spring.interceptor;

import javax.servlet.http.HttpServletRequest;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;

class AbstractCredentialsInterceptor implements HandlerInterceptor {

    /**
     * header credentials key, priority higher than requestParamCredentialsKey
     */
    String httpHeaderCredentialsKey;

    /**
     * request param credentials key
     */
    String requestParamCredentialsKey;

    public void setHttpHeaderCredentialsKey(String httpHeaderCredentialsKey) {
        this.httpHeaderCredentialsKey = httpHeaderCredentialsKey;
    }

    public void setRequestParamCredentialsKey(String requestParamCredentialsKey) {
        this.requestParamCredentialsKey = requestParamCredentialsKey;
    }

    boolean handleRequestBody(HttpServletRequest request, Object handler) {
        if (handler instanceof HandlerMethod) {
            HandlerMethod hm = (HandlerMethod) handler;
            MethodParameter[] mps = hm.getMethodParameters();
            if (mps != null && mps.length > 0) {
                for (MethodParameter mp : mps) {
                    RequestBody rb = mp.getParameterAnnotation(RequestBody.class);
                    if (rb != null) {
                        // open pass way for RequestBody mode
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
