/*
 * Defines a key-value store for application state with get, put and remove.
 */
package me.ralnonor.gluon.soul.suite;

public interface AppContext
{
	Object get(Object key);

	Object put(Object key, Object val);

	Object remove(Object key);
}
