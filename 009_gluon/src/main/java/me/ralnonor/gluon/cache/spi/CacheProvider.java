package me.ralnonor.gluon.cache.spi;

import me.ralnonor.gluon.cache.Cache;
import me.ralnonor.gluon.cache.Serializer;

/**
 * 缓存提供者（SPI），登记于 META-INF/services，经 SpiRegistry 查找。
 */
public interface CacheProvider {

    /**
     * 取以字符串为键、以给定序列化器存取值的缓存。
     */
    <V> Cache<String, V> getCache(Serializer<V> serializer);
}
