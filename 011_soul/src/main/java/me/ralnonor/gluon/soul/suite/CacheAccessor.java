/*
 * Declares a string-keyed cache with plain and conditional puts, compare-and-replace, existence
 * checks, plain and value-matched removal, and a read that takes a reflective Type.
 */
package me.ralnonor.gluon.soul.suite;

import java.lang.reflect.Type;

import me.ralnonor.gluon.soul.suite.spi.Accessor;

public interface CacheAccessor extends Accessor
{
	boolean put(String key, Object value);

	boolean putIfAbsent(String key, Object value);

	boolean putIfPresent(String key, Object value);

	Object get(String key);

	<T> T get(String key, Type type);

	boolean replace(String key, Object oldValue, Object newValue);

	boolean exists(String key);

	boolean remove(String key);

	boolean remove(String key, Object value);
}
