package me.ralnonor.gluon.soul;

import me.ralnonor.gluon.cache.redis.RedisClient;

import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * Test helper: a RedisClient over the Redis server on this machine (127.0.0.1:6379).
 */
public final class TestRedis {

    private TestRedis() {
    }

    public static RedisClient<String, String> client() {
        return new RedisClient<>(template());
    }

    private static StringRedisTemplate template() {
        LettuceConnectionFactory factory = new LettuceConnectionFactory("127.0.0.1", 6379);
        factory.afterPropertiesSet();
        return new StringRedisTemplate(factory);
    }

    /** the same client as a CacheProvider registered in META-INF/services */
    public static class Provider extends RedisClient<String, String> {
        public Provider() {
            super(template());
        }
    }
}
