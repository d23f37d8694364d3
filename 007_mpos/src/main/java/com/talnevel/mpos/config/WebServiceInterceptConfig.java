/*
 * Registers a RequestHandlerInterceptor with Spring MVC so that it runs only for requests under
 * four URL prefixes.
 */
package com.talnevel.mpos.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * webService 拦截器
 *
 */
@Configuration
public class WebServiceInterceptConfig implements WebMvcConfigurer {

	@Override
	public void addInterceptors(InterceptorRegistry registry) {
		registry.addInterceptor(new RequestHandlerInterceptor()).
			addPathPatterns("/bailianPayment/**",
				"/bailianMerchant/**",
				"/uenPayment/**",
				"/uenMerchant/**");
		WebMvcConfigurer.super.addInterceptors(registry);
	}
}
