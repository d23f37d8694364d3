/*
 * Checks SimpleCacheAccessor's value-conditional writes and typed reads, then that the underlying
 * AdvancedCache keeps an expiry across putIfPresent and replace. Both run against the client from
 * TestRedis and reuse fixed keys.
 */
package me.ralnonor.gluon.soul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.Map;

import me.ralnonor.gluon.cache.AdvancedCache;
import me.ralnonor.gluon.cache.support.StringSerializer;
import me.ralnonor.gluon.core.paging.Paging;
import me.ralnonor.gluon.soul.suite.impl.SimpleCacheAccessor;

import org.junit.jupiter.api.Test;

/**
 * The cache accessor's conditional writes over Redis (the rules the App cache and the replay
 * detector rest on).
 */
class CacheAccessorTest {

    @Test
    void conditionalWritesFollowTheCurrentValue() {
        SimpleCacheAccessor cache = new SimpleCacheAccessor(TestRedis.client());
        String key = "soul:test:cache";
        // Clears anything an earlier run left, since the sequence below needs the key to start
        // absent.
        cache.remove(key);

        assertFalse(cache.putIfPresent(key, "a"));
        assertTrue(cache.putIfAbsent(key, "a"));
        assertFalse(cache.putIfAbsent(key, "b"));
        // replace and the two-argument remove act only when the stored value equals the given one:
        // b does not match a and fails, a matches and becomes c.
        assertFalse(cache.replace(key, "b", "c"));
        assertTrue(cache.replace(key, "a", "c"));
        assertEquals("c", cache.get(key));
        assertFalse(cache.remove(key, "a"));
        assertTrue(cache.remove(key, "c"));
        assertFalse(cache.exists(key));

        // typed reads go through a serializer built for the type
        cache.put(key, new Paging(3, 20));
        Paging paging = cache.get(key, Paging.class);
        // The typed read rebuilds the Paging, whose offset is 3 × 20 = 60; the untyped read sees
        // the same entry as a map holding pageSize 20.
        assertEquals(60, paging.offset());
        assertEquals(20, ((Map<?, ?>) cache.get(key)).get("pageSize"));
        assertTrue(cache.remove(key));
        assertNull(cache.get(key));
    }

    @Test
    void writesKeepOrSetTheTimeToLive() throws Exception {
        @SuppressWarnings("unchecked")
        AdvancedCache<String, String> cache =
                (AdvancedCache<String, String>) TestRedis.client().getCache(new StringSerializer());
        String key = "soul:test:ttl";
        assertTrue(cache.put(key, "1", Duration.ofMillis(1500)));
        assertTrue(cache.putIfPresent(key, "2"));
        assertTrue(cache.replace(key, "2", "3"));
        // 1.7 s exceeds the 1.5 s expiry set by put, so the key is gone only if neither later
        // write removed that expiry.
        Thread.sleep(1700);
        assertFalse(cache.containsKey(key));
    }
}
