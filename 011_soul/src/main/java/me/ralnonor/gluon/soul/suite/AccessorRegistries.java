/*
 * Keeps ordered sets of Accessor objects and finds the first one that is an instance of a
 * requested type. newRegistry hands out independent registries. One shared global registry backs
 * globalRegistry, hasGlobalAccessors and findGlobalAccessor. Entries in the global registry cannot
 * be removed one at a time, only all at once through deregisterAll, which it inherits unchanged.
 */
package me.ralnonor.gluon.soul.suite;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

import me.ralnonor.gluon.lang.Internal;
import me.ralnonor.gluon.soul.suite.spi.Accessor;

@Internal
public class AccessorRegistries
{
	private AccessorRegistries()
	{
		;
	}

	static private class RegistryImpl implements Accessor.Registry
	{
		/**
		 * Insertion order is kept, so find returns the earliest registered match. Re-adding an
		 * equal accessor returns false and leaves it in its old position.
		 */
		private final Set<Accessor> accessors = Collections.synchronizedSet(new LinkedHashSet<>());

		@Override
		public boolean register(final Accessor accessor)
		{
			return accessor == null ? false : accessors.add(accessor);
		}

		@Override
		public void registerAll(final Iterable<Accessor> accessors)
		{
			for (Accessor accessor : accessors)
			{
				register(accessor);
			}
		}

		@Override
		public boolean deregister(final Accessor accessor)
		{
			return accessor == null ? false : accessors.remove(accessor);
		}

		@Override
		public void deregisterAll()
		{
			accessors.clear();
		}

		@Override
		@SuppressWarnings("unchecked")
		public <T extends Accessor> Optional<T> find(final Class<T> category)
		{
			// Iterating a synchronized set requires holding its lock by hand, otherwise a
			// concurrent register could break the loop.
			synchronized (accessors)
			{
				for (Accessor accessor : accessors)
				{
					if (category.isInstance(accessor))
					{
						return Optional.of(category.cast(accessor));
					}
				}
			}
			return Optional.empty();
		}
	}

	static private class GlobalRegistryImpl extends RegistryImpl
	{
		@Override
		public boolean deregister(final Accessor accessor)
		{
			// Single removal is refused in the global registry and always reports false.
			return false;
		}
	}

	static public Accessor.Registry newRegistry()
	{
		return new RegistryImpl();
	}

	static private final RegistryImpl registry = new GlobalRegistryImpl();

	static public Accessor.Registry globalRegistry()
	{
		return registry;
	}

	public static boolean hasGlobalAccessors()
	{
		return !registry.accessors.isEmpty();
	}

	@SuppressWarnings("unchecked")
	public static <T extends Accessor> T findGlobalAccessor(final Class<T> category)
	{
		Optional<T> accessor = registry.find(category);
		// Maps an absent accessor to null for callers that do not use Optional.
		return accessor.isPresent() ? accessor.get() : null;
	}
}
