/*
 * Gives web access to the request and response bound to the current thread by Spring's
 * RequestContextHolder, looking them up on every call so one instance can serve all requests.
 * Outside an active servlet request the getters throw IllegalStateException instead of returning
 * null.
 */
package me.ralnonor.gluon.soul.suite.impl;

import java.util.Locale;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import me.ralnonor.gluon.soul.spring.web.SpringWebAppUtils;
import me.ralnonor.gluon.soul.suite.SpringAccessor;

import org.springframework.context.ApplicationContext;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class SpringMvcRequestAttrsWebAccessor extends AbstractWebAccessor implements
        SpringAccessor {

    private final ApplicationContext applicationContext;

    public SpringMvcRequestAttrsWebAccessor(ApplicationContext applicationContext) {
        this.applicationContext = Objects.requireNonNull(applicationContext);
    }

    @Override
    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    @Override
    protected HttpServletRequest getRequest() {
        RequestAttributes reqAttrs = RequestContextHolder.getRequestAttributes();
        // The holder returns null on threads with no bound request, and non-servlet attributes are
        // rejected as well; both fail the instanceof check and reach the throw.
        if (reqAttrs instanceof ServletRequestAttributes) {
            ServletRequestAttributes attrs = (ServletRequestAttributes) reqAttrs;
            return attrs.getRequest();
        }
        throw new IllegalStateException("http request is not active");
    }

    @Override
    protected HttpServletResponse getResponse() {
        RequestAttributes reqAttrs = RequestContextHolder.getRequestAttributes();
        if (reqAttrs instanceof ServletRequestAttributes) {
            ServletRequestAttributes attrs = (ServletRequestAttributes) reqAttrs;
            return attrs.getResponse();
        }
        throw new IllegalStateException("http response is not active");
    }

    @Override
    public Locale getLocale() {
        // Inherits getRequest's failure, so asking for the locale outside a request throws too.
        return SpringWebAppUtils.getLocale(getRequest());
    }

}
