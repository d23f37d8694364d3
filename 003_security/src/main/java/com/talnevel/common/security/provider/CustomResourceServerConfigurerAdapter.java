/*
 * Base for resource-server setup: subclasses supply the HTTP access rules, while this class wires
 * token validation to the remote token service and sends authentication and access-denied failures
 * to the injected handlers. configure(resources) first installs a converter chain on the injected
 * RemoteTokenServices and then registers that service with the resources. Every resource server
 * built on this class therefore checks tokens remotely through the same converter.
 */
package com.talnevel.common.security.provider;

import com.talnevel.common.security.provider.error.UaaAccessDeniedHandler;
import com.talnevel.common.security.web.ResourceAuthExceptionEntryPoint;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.oauth2.config.annotation.web.configuration.ResourceServerConfigurerAdapter;
import org.springframework.security.oauth2.config.annotation.web.configurers.ResourceServerSecurityConfigurer;
import org.springframework.security.oauth2.provider.token.DefaultAccessTokenConverter;
import org.springframework.security.oauth2.provider.token.RemoteTokenServices;
import org.springframework.security.oauth2.provider.token.UserAuthenticationConverter;

/**
 * 自定义资源服务器配置
 *
 */
public abstract class CustomResourceServerConfigurerAdapter extends ResourceServerConfigurerAdapter {

	/**
	 * 自定义认证异常入口
	 */
	@Autowired
	protected ResourceAuthExceptionEntryPoint resourceAuthExceptionEntryPoint;

	/**
	 * Registered with the resources as the access-denied handler in configure(resources).
	 */
	@Autowired
	protected UaaAccessDeniedHandler uaaAccessDeniedHandler;

	/**
	 * 远程token校验
	 */
	@Autowired
	protected RemoteTokenServices remoteTokenServices;

	/**
	 * Left abstract so each concrete resource server must declare its own request authorization
	 * rules.
	 */
	@Override
	public abstract void configure(HttpSecurity http) throws Exception;


	@Override
	public void configure(ResourceServerSecurityConfigurer resources) {
		/**
		 * 远程调用认证服务进行token校验
		 */
		DefaultAccessTokenConverter accessTokenConverter = new DefaultAccessTokenConverter();
		// Replaces the default user converter, so TalnevelUserAuthenticationConverter maps the
		// check-token response.
		UserAuthenticationConverter usertAuthenticationConverter = new TalnevelUserAuthenticationConverter();
		accessTokenConverter.setUserTokenConverter(usertAuthenticationConverter);
		// This changes the injected RemoteTokenServices object itself, so the custom converter
		// applies wherever that instance is used, not only here.
		remoteTokenServices.setAccessTokenConverter(accessTokenConverter);


		// The entry point handles requests that fail authentication, and the access-denied handler
		// handles authenticated requests that are refused.
		resources.authenticationEntryPoint(resourceAuthExceptionEntryPoint)
				.accessDeniedHandler(uaaAccessDeniedHandler)
				.tokenServices(remoteTokenServices);
	}

}
