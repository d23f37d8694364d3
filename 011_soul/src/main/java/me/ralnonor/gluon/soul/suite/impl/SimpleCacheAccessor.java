/*
 * Adapts a Cache obtained from a CacheProvider to the cache accessor interface, serializing values
 * with a GenericJsonSerializer. Most methods delegate directly to one cache created at
 * construction. The typed read instead asks the provider for a further cache whose serializer is
 * given the target type.
 */
package me.ralnonor.gluon.soul.suite.impl;

import java.lang.reflect.Type;
import java.util.Objects;

import me.ralnonor.gluon.cache.Cache;
import me.ralnonor.gluon.cache.spi.CacheProvider;
import me.ralnonor.gluon.cache.support.GenericJsonSerializer;
import me.ralnonor.gluon.soul.suite.CacheAccessor;

public class SimpleCacheAccessor implements CacheAccessor
{
	/**
	 * Kept so that typed reads can request more caches from the same provider.
	 */
	private final CacheProvider cacheProvider;

	private final Cache<String, Object> cache;

	public SimpleCacheAccessor(final CacheProvider cacheProvider)
	{
		super();
		this.cacheProvider = Objects.requireNonNull(cacheProvider);
		// This serializer is given no target type, so untyped reads return whatever it produces.
		this.cache = cacheProvider.getCache(new GenericJsonSerializer());
	}

	@Override
	public boolean put(final String key, final Object value)
	{
		return cache.put(key, value);
	}

	@Override
	public boolean putIfAbsent(final String key, final Object value)
	{
		return cache.putIfAbsent(key, value);
	}

	@Override
	public boolean putIfPresent(final String key, final Object value)
	{
		return cache.putIfPresent(key, value);
	}

	@Override
	public Object get(final String key)
	{
		return cache.get(key);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T get(final String key, final Type type)
	{
		// A new serializer and cache are requested on every typed read. The result is cast to T
		// without a check, so a type mismatch only fails where the caller uses the value.
		Cache<String, Object> tcache = cacheProvider.getCache(new GenericJsonSerializer(type));
		return (T) tcache.get(key);
	}

	@Override
	public boolean replace(final String key, final Object oldValue, final Object newValue)
	{
		return cache.replace(key, oldValue, newValue);
	}

	@Override
	public boolean exists(final String key)
	{
		return cache.containsKey(key);
	}

	@Override
	public boolean remove(final String key)
	{
		// Returns the cache's own success flag for the removal.
		return cache.remove(key);
	}

	@Override
	public boolean remove(final String key, final Object value)
	{
		return cache.remove(key, value);
	}
}
