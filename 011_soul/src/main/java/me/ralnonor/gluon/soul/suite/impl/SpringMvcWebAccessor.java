/*
 * Gives web access to one request and response pair fixed at construction, so an instance belongs
 * to that single request. The application context is taken from the caller or, when none is given,
 * looked up from the request's servlet context.
 */
package me.ralnonor.gluon.soul.suite.impl;

import java.util.Locale;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import me.ralnonor.gluon.soul.spring.web.SpringWebAppUtils;
import me.ralnonor.gluon.soul.suite.SpringAccessor;

import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class SpringMvcWebAccessor extends AbstractWebAccessor implements SpringAccessor {

    private final HttpServletRequest request;
    private final HttpServletResponse response;
    private ApplicationContext applicationContext;

    public SpringMvcWebAccessor(HttpServletRequest request, HttpServletResponse response) {
        this(request, response, null);
    }

    public SpringMvcWebAccessor(
            HttpServletRequest request, HttpServletResponse response, ApplicationContext applicationContext) {
        this.request = Objects.requireNonNull(request);
        this.response = Objects.requireNonNull(response);
        if (applicationContext == null) {
            // WebApplicationContextUtils returns null when no root web context is registered on
            // the servlet context, so getApplicationContext may then return null.
            this.applicationContext = WebApplicationContextUtils.getWebApplicationContext(request.getServletContext());
        } else {
            this.applicationContext = applicationContext;
        }
    }

    @Override
    protected HttpServletRequest getRequest() {
        return request;
    }

    @Override
    protected HttpServletResponse getResponse() {
        return response;
    }

    @Override
    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    @Override
    public Locale getLocale() {
        // Reads the stored request directly, so the result does not depend on which request, if
        // any, is bound to the calling thread.
        return SpringWebAppUtils.getLocale(request);
    }

}
