/*
 * Keeps context entries in a plain HashMap owned by each instance.
 */
package me.ralnonor.gluon.soul.suite.impl;

import java.util.HashMap;
import java.util.Map;

import me.ralnonor.gluon.soul.suite.AppContext;

public class SimpleAppContext implements AppContext
{
	private Map<Object, Object> context = new HashMap<>(16);

	@Override
	public Object get(final Object key)
	{
		return context.get(key);
	}

	@Override
	public Object put(final Object key, final Object val)
	{
		// Putting null removes the key and returns the old value, so null is never stored as a
		// value.
		return val == null ? context.remove(key) : context.put(key, val);
	}

	@Override
	public Object remove(final Object key)
	{
		return context.remove(key);
	}
}
