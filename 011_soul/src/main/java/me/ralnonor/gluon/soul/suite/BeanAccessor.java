/*
 * Declares bean lookups by type, by name and type, as lists, or as Optionals. The two name-only
 * lookups default to throwing UnsupportedOperationException unless an implementation overrides
 * them.
 */
package me.ralnonor.gluon.soul.suite;

import java.util.List;
import java.util.Optional;

import me.ralnonor.gluon.soul.suite.spi.Accessor;

public interface BeanAccessor extends Accessor
{
	<T> T getBean(String name, Class<T> type);

	<T> T getBean(Class<T> type);

	boolean containsBean(Class<?> type);

	<T> List<T> getBeans(Class<T> type);

	<T> Optional<T> getOptionalBean(String name, Class<T> type);

	<T> Optional<T> getOptionalBean(Class<T> type);

	<T> Optional<T> getOptionalBean(Class<T> type, Object... args);

	default Object getBean(String name)
	{
		throw new UnsupportedOperationException("not supported");
	}

	default boolean containsBean(String name)
	{
		throw new UnsupportedOperationException("not supported");
	}
}
