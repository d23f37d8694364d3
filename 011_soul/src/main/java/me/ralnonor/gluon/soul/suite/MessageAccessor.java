package me.ralnonor.gluon.soul.suite;

import java.util.function.Supplier;

import me.ralnonor.gluon.soul.suite.spi.Accessor;

@FunctionalInterface
public interface MessageAccessor extends Accessor
{
	String getMessage(String key, Object... args);

	/**
	 * The supplier runs only when the key yields null or is unknown to the accessor (resource
	 * bundles and Spring throw for it), so a costly default is never built needlessly.
	 */
	default String getMessage(final String key, final Object[] args, final Supplier<String> defaults)
	{
		String msg;
		try
		{
			msg = getMessage(key, args);
		}
		catch (final RuntimeException e)
		{
			msg = null;
		}
		return msg != null ? msg : defaults.get();
	}
}
