/*
 * Looks for an app key first in the configured header, then in the configured request parameter.
 * The request goes through only when the AppInfoProvider knows that key. A request with no key at
 * all passes only if the handler takes a @RequestBody, and then it is marked by setting the
 * request attribute request.validate.type to "1".
 */
package me.ralnonor.gluon.soul.spring.interceptor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import me.ralnonor.gluon.logging.Log;
import me.ralnonor.gluon.soul.model.AppInfo;
import me.ralnonor.gluon.soul.provider.AppInfoProvider;
import me.ralnonor.gluon.util.Strings;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.Assert;

/**
 * Checks that the request carries an app key known to the app info provider.
 */
public class AppKeyAuthInterceptor extends AbstractCredentialsInterceptor implements InitializingBean {

    private AppInfoProvider appInfoProvider;

    public void setAppInfoProvider(AppInfoProvider appInfoProvider) {
        this.appInfoProvider = appInfoProvider;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // Fails bean initialisation when no provider is wired, because preHandle calls the
        // provider without a null check.
        Assert.notNull(appInfoProvider, "appInfoProvider must be specified");
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response,
            Object handler) throws Exception {
        String appKey = null;
        // The header wins. The parameter is read only when the header is absent or empty, or when
        // no header key is configured.
        if (Strings.notEmpty(httpHeaderCredentialsKey)) {
            appKey = request.getHeader(httpHeaderCredentialsKey);
        }
        if (Strings.isEmpty(appKey) && Strings.notEmpty(requestParamCredentialsKey)) {
            appKey = request.getParameter(requestParamCredentialsKey);
        }
        if (Strings.isEmpty(appKey)) {
            boolean handleResult = handleRequestBody(request, handler);
            if (handleResult) {
                request.setAttribute("request.validate.type", "1");
            }
            return handleResult;
        }
        // An unknown key returns false without throwing, so the handler is skipped and only a
        // warning is logged.
        AppInfo appInfo = appInfoProvider.getAppInfo(appKey);
        if (appInfo == null) {
            Log.warn("illegal request with app key '%s'", appKey);
            return false;
        }
        return true;
    }
}
