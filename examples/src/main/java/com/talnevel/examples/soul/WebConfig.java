package com.talnevel.examples.soul;

import java.util.Arrays;
import java.util.UUID;

import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import com.selbevo.common.security.SsoAuthInterceptor;

import me.ralnonor.gluon.cache.redis.RedisClient;
import me.ralnonor.gluon.cache.spi.CacheProvider;
import me.ralnonor.gluon.logging.Log;
import me.ralnonor.gluon.soul.model.AppInfo;
import me.ralnonor.gluon.soul.model.UserInfo;
import me.ralnonor.gluon.soul.spring.interceptor.AccessControlInterceptor;
import me.ralnonor.gluon.soul.spring.interceptor.AppKeyAuthInterceptor;
import me.ralnonor.gluon.soul.spring.interceptor.TokenAuthInterceptor;
import me.ralnonor.gluon.soul.spring.web.LogFilter;
import me.ralnonor.gluon.soul.spring.web.MediaTypeFilter;
import me.ralnonor.gluon.soul.spring.web.SpringWebAppFilter;
import me.ralnonor.gluon.spi.SpiRegistry;

/**
 * 登记 soul 的过滤器与拦截器、selbevo 的 SsoAuthInterceptor。示例中的应用 key、令牌与用户写死在这里。
 */
@Configuration
public class WebConfig implements WebMvcConfigurer {

    /** 与 Caches 共用的 Redis 客户端；作为 bean 时 soul 也用它提供 App.caches() */
    @SuppressWarnings("unchecked")
    @Bean
    public RedisClient<String, String> redisClient() {
        // The cast assumes the provider that SpiRegistry finds is a RedisClient, as ExampleRedis
        // is; any other provider type fails here with ClassCastException.
        return (RedisClient<String, String>) SpiRegistry.getInstance().peek(CacheProvider.class);
    }

    /** 每个请求一个 App（App.current()/App.prop()/App.user()） */
    @Bean
    public FilterRegistrationBean<SpringWebAppFilter> appFilter() {
        FilterRegistrationBean<SpringWebAppFilter> bean = new FilterRegistrationBean<>(new SpringWebAppFilter());
        bean.setOrder(1);
        return bean;
    }

    /** 请求头 X-Trace-Id（没有时生成一个）放入日志 MDC 的 traceId，并记录请求开始与结束 */
    @Bean
    public FilterRegistrationBean<LogFilter> logFilter() {
        // When a request has no X-Trace-Id, the supplier gives a 32-character hex id: a random
        // UUID with its dashes removed.
        LogFilter filter = new LogFilter(text -> Log.info(text), "X-Trace-Id", "traceId",
                () -> UUID.randomUUID().toString().replace("-", ""), null);
        FilterRegistrationBean<LogFilter> bean = new FilterRegistrationBean<>(filter);
        // The lowest order runs first, so the traceId is in the MDC before the App filter (1) and
        // the media type filter (2) log anything.
        bean.setOrder(0);
        return bean;
    }

    /** /api/* 只收发 JSON，否则 415 */
    @Bean
    public FilterRegistrationBean<MediaTypeFilter> mediaTypeFilter() {
        MediaTypeFilter filter = new MediaTypeFilter();
        filter.setContentTypes(Arrays.asList("application/json"));
        filter.setAcceptTypes(Arrays.asList("application/json"));
        filter.setForceSimilar(true);
        FilterRegistrationBean<MediaTypeFilter> bean = new FilterRegistrationBean<>(filter);
        bean.addUrlPatterns("/api/*");
        bean.setOrder(2);
        return bean;
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // 应用 key（请求头 X-App-Key）
        AppKeyAuthInterceptor appKey = new AppKeyAuthInterceptor();
        appKey.setHttpHeaderCredentialsKey("X-App-Key");
        appKey.setAppInfoProvider(key -> "demo-app".equals(key) ? new AppInfo(1L, key, "示例应用") : null);
        registry.addInterceptor(appKey).addPathPatterns("/api/**");

        // 令牌（X-App-Key + X-Access-Token，请求头或参数）
        TokenAuthInterceptor token = new TokenAuthInterceptor();
        // Only the pair demo-app plus t-123 yields a user, alice with id 7, carrying the
        // credentials t; every other pair gives null.
        token.setUserInfoProvider(t -> "demo-app".equals(t.getAppKey()) && "t-123".equals(t.getAccessToken())
                ? new UserInfo("alice", 7L, t) : null);
        registry.addInterceptor(token).addPathPatterns("/token/**");

        // 访问控制：/admin/** 要求请求头 X-Role: admin
        AccessControlInterceptor acl = new AccessControlInterceptor();
        // The check is true only when X-Role is exactly admin; a missing header gives false, since
        // equals is called on the literal.
        acl.setAccessControlProvider(req -> "admin".equals(req.getHeader("X-Role")));
        registry.addInterceptor(acl).addPathPatterns("/admin/**");

        // 单点登录：Cookie SsoToken，登录信息在 Redis
        registry.addInterceptor(new SsoAuthInterceptor("soul-example", redisClient())).addPathPatterns("/sso/**");
    }
}
