package com.talnevel.examples.soul;

import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.core.StringRedisTemplate;

import me.ralnonor.gluon.cache.redis.RedisClient;

/**
 * 应用提供的缓存（Redis 127.0.0.1:6379）：登记在 META-INF/services/me.ralnonor.gluon.cache.spi.CacheProvider，
 * Caches（SsoAuthInterceptor 用它读登录信息）经 SpiRegistry 找到它。
 */
public class ExampleRedis extends RedisClient<String, String> {

    public ExampleRedis() {
        super(template());
    }

    private static StringRedisTemplate template() {
        LettuceConnectionFactory factory = new LettuceConnectionFactory("127.0.0.1", 6379);
        // The factory is created outside the Spring container and gets no lifecycle callback, so
        // afterPropertiesSet has to be called here before the template can open connections.
        factory.afterPropertiesSet();
        return new StringRedisTemplate(factory);
    }
}
