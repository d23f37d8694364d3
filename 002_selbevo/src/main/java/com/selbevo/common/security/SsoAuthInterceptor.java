/*
 * Admits a request only when its SsoToken cookie resolves through the cache to a user name, that
 * name plus this application's name resolves to an SsoUserInfo, and, for non-admin users, the
 * request path is among the user's resources. It then stores the user on the request and extends
 * the authorization entry's lifetime.
 */
package com.selbevo.common.security;

import com.selbevo.common.security.model.GenericUser;

import java.time.Duration;
import java.util.List;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import me.ralnonor.gluon.cache.Caches;
import me.ralnonor.gluon.cache.redis.RedisClient;
import me.ralnonor.gluon.soul.exception.BizException;
import me.ralnonor.gluon.soul.model.UserInfo;
import me.ralnonor.gluon.util.ArrayKits;

import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 单点登陆认证拦截器
 * 
 */
public class SsoAuthInterceptor implements HandlerInterceptor {

	public static final String ROLE_ADMIN = "ROLE_ADMIN";
	public static final String ROLE_USER = "ROLE_USER";
	
	private String applicationName;
	private RedisClient<String, String> redisClient;

	public SsoAuthInterceptor(String applicationName, RedisClient<String, String> redisClient) {
		this.applicationName = applicationName;
		this.redisClient = redisClient;
	}

	/**
	 * Never returns false: a rejected request ends with err.401 when no login is found and err.403
	 * when the path is not permitted.
	 */
	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
		String ssoToken = null;
		String userName = null;
		String ssoTokenKeyPrefix = "Console_SSOToken_";
		String ssoAuthKeyTmpl = "Console_SSO_%s_%s";

		Cookie ssoCookie = ArrayKits.find(request.getCookies(), c -> "SsoToken".equals(c.getName()));
		if (ssoCookie != null) {
			ssoToken = ssoCookie.getValue();
			userName = Caches.get(ssoTokenKeyPrefix + ssoToken);
		}

		if (userName == null) {
			throw new BizException("err.401");
		}

		// With user name u1 and application name app the key becomes Console_SSO_u1_app, so each
		// application's grants are cached apart.
		String ssoAuthKey = String.format(ssoAuthKeyTmpl, userName, applicationName);
		SsoUserInfo ssoUserInfo = Caches.get(ssoAuthKey, SsoUserInfo.class);
		if (ssoUserInfo == null) {
			throw new BizException("err.401");
		}
		
		if (!ROLE_ADMIN.equals(ssoUserInfo.getAuthority())) {
				List<String> permissions = ssoUserInfo.getResources();
				if (permissions == null || permissions.isEmpty()) {
					throw new BizException("err.403");
				}

				// 判断请求是否在权限列表内
				String requestURI = request.getRequestURI();
				String contextPath = request.getContextPath();
				// Matching is exact: for URI /ctx/orders/list under context path /ctx the checked
				// path is /orders/list, with no wildcard or prefix rules.
				String path = contextPath != null && !contextPath.isEmpty() ? requestURI.substring(contextPath.length()) : requestURI;
				if (!permissions.contains(path)) {
					throw new BizException("err.403");
				}
		}

		GenericUser genericUser = ssoUserInfo.getUser();
		UserInfo userInfo = new UserInfo(userName, genericUser.getId(), genericUser);
		request.setAttribute("request.user.current", userInfo);
		// Only the authorization entry gets a fresh one-day lifetime on each allowed request; the
		// token-to-name entry is left as it is.
		redisClient.expire(ssoAuthKey, Duration.ofDays(1));

		return true;
	}

}
