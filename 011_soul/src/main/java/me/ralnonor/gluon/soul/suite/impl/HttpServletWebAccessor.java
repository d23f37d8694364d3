package me.ralnonor.gluon.soul.suite.impl;

import java.util.Objects;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet (non-Spring) web accessor bound to one request and response pair at construction; an
 * instance must not outlive or be shared beyond that request.
 */
public class HttpServletWebAccessor extends AbstractWebAccessor {

    private final HttpServletRequest request;
    private final HttpServletResponse response;

    public HttpServletWebAccessor(HttpServletRequest request, HttpServletResponse response) {
        this.request = Objects.requireNonNull(request);
        this.response = Objects.requireNonNull(response);
    }

    @Override
    protected HttpServletRequest getRequest() {
        return request;
    }

    @Override
    protected HttpServletResponse getResponse() {
        return response;
    }

}
