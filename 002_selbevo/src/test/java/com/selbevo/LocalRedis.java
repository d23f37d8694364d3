package com.selbevo;

import me.ralnonor.gluon.cache.redis.RedisClient;

import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * Test helper: a RedisClient over the Redis server on this machine (127.0.0.1:6379); registered
 * in META-INF/services as the CacheProvider that Caches reads through.
 */
public class LocalRedis extends RedisClient<String, String> {

    static final StringRedisTemplate TEMPLATE = template();

    public LocalRedis() {
        super(TEMPLATE);
    }

    private static StringRedisTemplate template() {
        LettuceConnectionFactory factory = new LettuceConnectionFactory("127.0.0.1", 6379);
        factory.afterPropertiesSet();
        return new StringRedisTemplate(factory);
    }
}
