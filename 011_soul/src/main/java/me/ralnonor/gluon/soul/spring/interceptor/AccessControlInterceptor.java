/*
 * Asks an AccessControlProvider whether the request may proceed before the handler runs. A refusal
 * becomes either a ForbiddenException or a plain false that stops the handler chain. When no
 * provider is set, every request passes.
 */
package me.ralnonor.gluon.soul.spring.interceptor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import me.ralnonor.gluon.logging.Log;
import me.ralnonor.gluon.soul.exception.ForbiddenException;
import me.ralnonor.gluon.soul.provider.AccessControlProvider;

import org.springframework.web.servlet.HandlerInterceptor;

public class AccessControlInterceptor implements HandlerInterceptor {

    private AccessControlProvider accessControlProvider;
    /**
     * Defaults to true, so a denial throws unless this is configured otherwise.
     */
    private boolean throwExceptionIfAccessDenied = true;

    public void setAccessControlProvider(AccessControlProvider accessControlProvider) {
        this.accessControlProvider = accessControlProvider;
    }

    public void setThrowExceptionIfAccessDenied(boolean throwExceptionIfAccessDenied) {
        this.throwExceptionIfAccessDenied = throwExceptionIfAccessDenied;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        if (accessControlProvider != null) {
            boolean allowed = false;
            Exception cause = null;
            // An exception from the provider counts as a denial. It is kept so it can become the
            // cause of the ForbiddenException instead of propagating as is.
            try {
                allowed = accessControlProvider.checkPermission(request);
            } catch (Exception e) {
                cause = e;
            }
            if (!allowed) {
                Log.warn("Access denied: " + request.getRequestURI());
                if (throwExceptionIfAccessDenied) {
                    ForbiddenException ex = null;
                    if (cause == null) {
                        ex = new ForbiddenException("access is denied");
                    } else {
                        ex = new ForbiddenException("access is denied", cause);
                    }
                    throw ex;
                } else {
                    // Returning false makes Spring's dispatcher skip the handler and leave the
                    // response as it is. Nothing here sets an error status, and any provider
                    // exception is dropped on this path.
                    return false;
                }
            }
        }
        return true;
    }
}
