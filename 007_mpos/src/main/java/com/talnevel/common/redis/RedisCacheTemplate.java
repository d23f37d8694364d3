/*
 * Spring component over StringRedisTemplate that offers an existence check, a plain string read
 * and a string write with an expiry.
 */
package com.talnevel.common.redis;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * Redis缓存(基于StringRedisTemplate)
 */
@Component
public class RedisCacheTemplate {

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    public boolean exists(String key) {
        // hasKey returns a Boolean object. Comparing it with Boolean.TRUE maps a null result to
        // false instead of unboxing it.
        return Boolean.TRUE.equals(stringRedisTemplate.hasKey(key));
    }

    public String get(String key) {
        return stringRedisTemplate.opsForValue().get(key);
    }

    public void set(String key, String value, long timeout, TimeUnit unit) {
        stringRedisTemplate.opsForValue().set(key, value, timeout, unit);
    }
}
