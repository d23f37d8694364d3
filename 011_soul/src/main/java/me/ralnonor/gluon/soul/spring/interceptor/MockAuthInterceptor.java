/*
 * Puts a fixed mock user into the request attribute request.user.current on every request and
 * never blocks it. When a provider is set and returns a user for a Token built from the mock
 * username, that user is used. Otherwise a UserInfo is built with the mock username in all three
 * constructor arguments.
 */
package me.ralnonor.gluon.soul.spring.interceptor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import me.ralnonor.gluon.soul.model.Token;
import me.ralnonor.gluon.soul.model.UserInfo;
import me.ralnonor.gluon.soul.provider.UserInfoProvider;

import org.springframework.web.servlet.HandlerInterceptor;

public class MockAuthInterceptor implements HandlerInterceptor {

    private UserInfoProvider userInfoProvider;

    public void setUserInfoProvider(UserInfoProvider userInfoProvider) {
        this.userInfoProvider = userInfoProvider;
    }

    /**
     * Defaults to "mock". It is used both for the provider's token and for the fallback user.
     */
    private String mockUsername = "mock";

    public void setMockUsername(String mockUsername) {
        this.mockUsername = mockUsername;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response,
            Object handler) throws Exception {
        UserInfo userInfo = null;
        if (userInfoProvider != null) {
            userInfo = userInfoProvider.getUserInfo(new Token(mockUsername));
        }
        if (userInfo == null) {
            userInfo = new UserInfo(mockUsername, mockUsername, mockUsername);
        }
        request.setAttribute("request.user.current", userInfo);
        return true;
    }
}
