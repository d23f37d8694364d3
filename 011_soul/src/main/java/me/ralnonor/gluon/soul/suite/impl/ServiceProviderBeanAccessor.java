/*
 * Serves beans through ComponentLoader and caches one loader per requested type. Lookups by type
 * take the first component the loader's iterator yields. List lookups collect them all. Lookups by
 * name go to the loader's getComponent. The Optional variants turn any exception, and a null bean,
 * into an empty result.
 */
package me.ralnonor.gluon.soul.suite.impl;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import me.ralnonor.gluon.core.ComponentLoader;
import me.ralnonor.gluon.soul.suite.BeanAccessor;
import me.ralnonor.gluon.util.CollectionKits;

public class ServiceProviderBeanAccessor implements BeanAccessor
{
	static private ServiceProviderBeanAccessor sharedInstance = null;

	/**
	 * Lazily creates, with double-checked locking, one shared instance that uses each type's own
	 * class loader.
	 */
	public static ServiceProviderBeanAccessor getSharedInstance()
	{
		if (sharedInstance == null)
		{
			synchronized (ServiceProviderBeanAccessor.class)
			{
				if (sharedInstance == null)
				{
					sharedInstance = new ServiceProviderBeanAccessor();
				}
			}
		}
		return sharedInstance;
	}

	/**
	 * Holds one ComponentLoader per requested type for the life of this accessor.
	 */
	private final Map<Class<?>, ComponentLoader<?>> services;
	private final ClassLoader classLoader;

	public ServiceProviderBeanAccessor()
	{
		this(null);
	}

	public ServiceProviderBeanAccessor(final ClassLoader classLoader)
	{
		super();
		services = new ConcurrentHashMap<>(64);
		this.classLoader = classLoader;
	}

	@SuppressWarnings("unchecked")
	private <T> ComponentLoader<T> getServiceLoader(final Class<T> type)
	{
		// Without a configured class loader, each type is loaded through its own loader.
		// computeIfAbsent builds at most one loader per type key.
		ClassLoader cl = classLoader != null ? classLoader : type.getClassLoader();
		return (ComponentLoader<T>) services.computeIfAbsent(type,
				c -> ComponentLoader.load(c, cl)
		);
	}

	@Override
	public <T> T getBean(final Class<T> type)
	{
		ComponentLoader<T> loader = getServiceLoader(type);
		Iterator<T> iter = loader.iterator();
		// Returns null instead of throwing when the loader yields no component.
		return iter.hasNext() ? iter.next() : null;
	}

	@Override
	public <T> T getBean(final String name, final Class<T> type)
	{
		ComponentLoader<T> loader = getServiceLoader(type);
		return loader.getComponent(name);
	}

	@Override
	public boolean containsBean(final Class<?> type)
	{
		// True only if the type lookup yields a non-null first component.
		return getBean(type) != null;
	}

	@Override
	public <T> List<T> getBeans(final Class<T> type)
	{
		ComponentLoader<T> loader = getServiceLoader(type);
		return CollectionKits.collect(loader.iterator());
	}

	@Override
	public <T> Optional<T> getOptionalBean(final String name, final Class<T> type)
	{
		try
		{
			// Optional.of throws on null, so a missing bean also ends up empty through the catch.
			return Optional.of(getBean(name, type));
		}
		catch (Exception e)
		{
			return Optional.empty();
		}
	}

	@Override
	public <T> Optional<T> getOptionalBean(final Class<T> type)
	{
		try
		{
			return Optional.of(getBean(type));
		}
		catch (Exception e)
		{
			return Optional.empty();
		}
	}

	@Override
	public <T> Optional<T> getOptionalBean(final Class<T> type, final Object... args)
	{
		// Constructor arguments are not supported: any non-empty args gives an empty result, while
		// null or empty args fall back to the plain type lookup.
		if (args != null && args.length > 0)
		{
			return Optional.empty();
		}
		try
		{
			return Optional.of(getBean(type));
		}
		catch (Exception e)
		{
			return Optional.empty();
		}
	}
}
