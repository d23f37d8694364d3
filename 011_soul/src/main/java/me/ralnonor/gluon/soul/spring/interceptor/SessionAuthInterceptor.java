/*
 * Requires a UserInfo under currentUserKey, looked up first in the request and then in the
 * session. It copies that user to request.user.current, and refuses the request with false when
 * none is found.
 */
package me.ralnonor.gluon.soul.spring.interceptor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import me.ralnonor.gluon.logging.Log;
import me.ralnonor.gluon.soul.model.UserInfo;

import org.springframework.web.servlet.HandlerInterceptor;

/**
 * Session authentication interceptor.
 */
public class SessionAuthInterceptor implements HandlerInterceptor {

    private String currentUserKey = "request.user.current";

    public void setCurrentUserKey(String currentUserKey) {
        this.currentUserKey = currentUserKey;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response,
            Object handler) throws Exception {
        Object user = request.getAttribute(currentUserKey);
        if (user == null) {
            // getSession() creates a session when none exists, so this lookup can start a new,
            // empty session.
            user = request.getSession().getAttribute(currentUserKey);
        }

        // A value of any other type counts as missing. If such a value is found in the request,
        // the session is not consulted and the request is refused.
        UserInfo userInfo = (user instanceof UserInfo ? (UserInfo) user : null);
        if (userInfo == null) {
            Log.warn("no user found in request or session scope");
            return false;
        }

        request.setAttribute("request.user.current", userInfo);
        return true;
    }
}
