/*
 * Resource-server setup that disables CSRF and permits every request at the authorization step. A
 * test still expects an invalid bearer token to be answered with 401, while requests without a
 * token pass.
 */
package com.talnevel.mpos.config;

import com.talnevel.common.security.provider.CustomResourceServerConfigurerAdapter;

import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.oauth2.config.annotation.web.configuration.EnableResourceServer;

/**
 * 资源服务器配置: 接口均开放(渠道回调与内部调用不带token), 带bearer token的请求由认证服务check_token校验
 */
@Configuration
@EnableResourceServer
public class ResourceServerConfig extends CustomResourceServerConfigurerAdapter {

	@Override
	public void configure(HttpSecurity http) throws Exception {
		http.csrf().disable()
				.authorizeRequests().anyRequest().permitAll();
	}
}
