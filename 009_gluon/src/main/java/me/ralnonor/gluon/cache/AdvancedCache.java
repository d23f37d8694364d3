package me.ralnonor.gluon.cache;

import java.time.Duration;

/**
 * 支持过期时间的缓存。
 */
public interface AdvancedCache<K, V> extends Cache<K, V> {

    /**
     * 写入并在 ttl 后过期。
     */
    boolean put(K key, V value, Duration ttl);
}
