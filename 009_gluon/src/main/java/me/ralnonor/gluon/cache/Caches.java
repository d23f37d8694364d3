package me.ralnonor.gluon.cache;

import me.ralnonor.gluon.cache.spi.CacheProvider;
import me.ralnonor.gluon.cache.support.GenericJsonSerializer;
import me.ralnonor.gluon.spi.SpiRegistry;

/**
 * 缓存静态入口，经 SpiRegistry 中登记的 {@link CacheProvider} 存取，值为 json。
 */
public abstract class Caches {

    private Caches() {
    }

    /**
     * The provider is fetched on every call and not null-checked, as in JsonKits.
     */
    private static CacheProvider provider() {
        return SpiRegistry.getInstance().peek(CacheProvider.class);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        Cache<String, Object> cache = provider().getCache(new GenericJsonSerializer());
        return (T) cache.get(key);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, Class<T> clazz) {
        Cache<String, Object> cache = provider().getCache(new GenericJsonSerializer(clazz));
        return (T) cache.get(key);
    }
}
