/*
 * Bridges a Spring RedisTemplate to the cache interfaces. getCache hands out RedisCache views that
 * all share the client's template, and every cache operation runs as a raw connection callback.
 * Keys go to Redis as plain UTF-8 bytes and values as the given Serializer's bytes, so the
 * template's own key and value serializers play no part there. The compare-and-set and
 * compare-and-delete operations run as Lua scripts, so the read and the write happen as one step
 * on the server.
 */
package me.ralnonor.gluon.cache.redis;

import java.time.Duration;
import java.util.Arrays;
import java.util.Objects;

import me.ralnonor.gluon.cache.AdvancedCache;
import me.ralnonor.gluon.cache.Cache;
import me.ralnonor.gluon.cache.Serializer;
import me.ralnonor.gluon.cache.spi.CacheProvider;
import me.ralnonor.gluon.util.Charsets;

import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.connection.RedisStringCommands.SetOption;
import org.springframework.data.redis.connection.ReturnType;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.types.Expiration;

/**
 * Redis 客户端（基于 spring-data-redis 的 RedisTemplate），同时是 {@link CacheProvider}：
 * 其缓存以 UTF-8 字符串为键（无前缀），与使用字符串键的 RedisTemplate 共用同一库中的键。
 */
public class RedisClient<K, V> implements CacheProvider {

    /** 值相等时替换，保留原过期时间 */
    private static final byte[] LUA_REPLACE = ("if redis.call('get', KEYS[1]) == ARGV[1] then "
            + "redis.call('set', KEYS[1], ARGV[2], 'KEEPTTL') return 1 else return 0 end").getBytes(Charsets.UTF_8);
    /** 值相等时删除 */
    private static final byte[] LUA_REMOVE = ("if redis.call('get', KEYS[1]) == ARGV[1] then "
            + "return redis.call('del', KEYS[1]) else return 0 end").getBytes(Charsets.UTF_8);

    /**
     * Typed template; only expire calls it directly, and the caches reach it through execute.
     */
    private final RedisTemplate<K, V> redisTemplate;

    public RedisClient(RedisTemplate<K, V> redisTemplate) {
        this.redisTemplate = Objects.requireNonNull(redisTemplate);
    }

    /**
     * 设置键的过期时间。
     *
     * @return 键存在且设置成功时返回 true
     */
    public boolean expire(K key, Duration timeout) {
        // Unlike the cache methods, this call goes through the template's configured key
        // serializer, so it finds a key written by a cache only when that serializer produces the
        // same UTF-8 bytes; a null reply counts as false.
        return Boolean.TRUE.equals(redisTemplate.expire(key, timeout));
    }

    @Override
    public <T> Cache<String, T> getCache(Serializer<T> serializer) {
        // Returns a new, lightweight view on each call; the view holds only the serializer and
        // reaches Redis through the enclosing client.
        return new RedisCache<>(serializer);
    }

    /**
     * Hands the callback to the template, which opens a connection, runs the callback on it and
     * releases it.
     */
    private <R> R execute(RedisCallback<R> callback) {
        return redisTemplate.execute(callback);
    }

    /**
     * Inner, non-static class, so every cache uses the outer client's template.
     */
    private class RedisCache<T> implements AdvancedCache<String, T> {

        private final Serializer<T> serializer;

        RedisCache(Serializer<T> serializer) {
            this.serializer = Objects.requireNonNull(serializer);
        }

        /**
         * No prefix is added, so cache keys share the keyspace with anything else in the same
         * database.
         */
        private byte[] k(String key) {
            return key.getBytes(Charsets.UTF_8);
        }

        private byte[] v(T value) {
            return serializer.serialize(value);
        }

        @Override
        public T get(String key) {
            // A missing key yields null bytes, and so null, without calling the serializer.
            byte[] bytes = execute(conn -> conn.stringCommands().get(k(key)));
            return bytes == null ? null : serializer.deserialize(bytes);
        }

        @Override
        public boolean containsKey(String key) {
            // Boolean.TRUE.equals turns a null reply into false.
            return Boolean.TRUE.equals(execute(conn -> conn.keyCommands().exists(k(key))));
        }

        @Override
        public boolean put(String key, T value) {
            return Boolean.TRUE.equals(execute(conn -> conn.stringCommands().set(k(key), v(value))));
        }

        @Override
        public boolean put(String key, T value, Duration ttl) {
            // upsert writes whether or not the key already exists, and sets the new expiry each
            // time.
            return Boolean.TRUE.equals(execute(conn -> conn.stringCommands()
                    .set(k(key), v(value), Expiration.from(ttl), SetOption.upsert())));
        }

        @Override
        public boolean putIfAbsent(String key, T value) {
            // SETNX sets no expiry, so a value stored this way stays until it is removed or given
            // a TTL.
            return Boolean.TRUE.equals(execute(conn -> conn.stringCommands().setNX(k(key), v(value))));
        }

        @Override
        public boolean putIfPresent(String key, T value) {
            // ifPresent writes only over an existing key, and keepTtl leaves that key's remaining
            // expiry as it was.
            return Boolean.TRUE.equals(execute(conn -> conn.stringCommands()
                    .set(k(key), v(value), Expiration.keepTtl(), SetOption.ifPresent())));
        }

        @Override
        public boolean replace(String key, T oldValue, T newValue) {
            // The script compares raw bytes, so oldValue matches only when the serializer turns it
            // into exactly the stored bytes; equals on the objects plays no part. The script
            // returns 1 when it replaces and 0 otherwise.
            return evalCount(LUA_REPLACE, k(key), v(oldValue), v(newValue)) > 0;
        }

        @Override
        public boolean remove(String key) {
            Long count = execute(conn -> conn.keyCommands().del(k(key)));
            // DEL returns the number of keys removed, which here is 0 or 1.
            return count != null && count > 0;
        }

        @Override
        public boolean remove(String key, T value) {
            // Deletes only when the stored bytes equal the serialized value.
            return evalCount(LUA_REMOVE, k(key), v(value)) > 0;
        }

        /**
         * With numKeys set to 1, the first array element is the key and the rest become ARGV, so
         * LUA_REPLACE receives key, old and new as KEYS[1], ARGV[1] and ARGV[2]; a null reply
         * counts as 0.
         */
        private long evalCount(byte[] script, byte[]... keyAndArgs) {
            Long count = execute((RedisConnection conn) ->
                    conn.scriptingCommands().eval(script, ReturnType.INTEGER, 1, Arrays.copyOf(keyAndArgs, keyAndArgs.length)));
            return count == null ? 0 : count;
        }
    }
}
