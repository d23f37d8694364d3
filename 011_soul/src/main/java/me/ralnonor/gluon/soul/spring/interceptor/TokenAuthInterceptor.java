/*
 * Authenticates a request by an app key and access token pair and resolves the user through a
 * UserInfoProvider. It stores the token and the user in the request attributes
 * request.token.current and request.user.current. A request lacking either value falls back to the
 * parent's @RequestBody rule and, when that passes, is marked by setting request.validate.type to
 * "2".
 */
package me.ralnonor.gluon.soul.spring.interceptor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import me.ralnonor.gluon.logging.Log;
import me.ralnonor.gluon.soul.model.Token;
import me.ralnonor.gluon.soul.model.UserInfo;
import me.ralnonor.gluon.soul.provider.UserInfoProvider;
import me.ralnonor.gluon.soul.web.WebAppUtils;
import me.ralnonor.gluon.util.Strings;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.Assert;

public class TokenAuthInterceptor extends AbstractCredentialsInterceptor implements InitializingBean {

    private UserInfoProvider userInfoProvider;

    public void setUserInfoProvider(UserInfoProvider userInfoProvider) {
        this.userInfoProvider = userInfoProvider;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // preHandle calls the provider without a guard, so a missing provider is caught at startup
        // instead.
        Assert.notNull(userInfoProvider, "userInfoProvider must be specified");
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
            throws Exception {
        Token token = createToken(request);
        if (token == null) {
            boolean handleResult = handleRequestBody(request, handler);
            if (handleResult) {
                request.setAttribute("request.validate.type", "2");
            }
            return handleResult;
        }

        // An unknown pair returns false, and the warning logs only the app key.
        UserInfo userInfo = userInfoProvider.getUserInfo(token);
        if (userInfo == null) {
            Log.warn("no user found with '%s'", token.getAppKey());
            return false;
        }
        // The token is given the provider's username before it is stored, so later readers of
        // request.token.current see that name.
        token.setUsername(userInfo.getUsername());
        request.setAttribute("request.token.current", token);
        request.setAttribute("request.user.current", userInfo);
        return true;
    }

    private Token createToken(HttpServletRequest request) {
        // Both values are required. An empty app key or an empty token gives null, which sends
        // preHandle down the @RequestBody path.
        String appKey = WebAppUtils.getParamInRequest(request, "X-App-Key");
        String accessToken = WebAppUtils.getParamInRequest(request, "X-Access-Token");
        return (Strings.isEmpty(appKey) || Strings.isEmpty(accessToken) ? null
                : new Token(appKey, accessToken));
    }
}
